package com.jh.goodslisttemplate.parse;

import android.support.v4.app.Fragment;
import android.util.Xml;

import com.jh.common.app.application.AppSystem;
import com.jh.goodslisttemplate.interfaces.IGetTemplateView;
import com.jh.goodslisttemplate.interfaces.ITemplateImplInit;
import com.jh.goodslisttemplate.interfaces.ITemplateTitleChanged;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads the template settings (assets/goodslisttemplate.xml: a template element per business with
 * its key) and asks the template component for the fragment of a key.
 */
public class TemplateParseXmlUtils {
    private static final String SETTINGS = "goodslisttemplate.xml";

    /** The key of the business's template, or null when the settings name none. */
    public String getTmeplateByBussiness(String business) {
        try (InputStream in = AppSystem.getInstance().getContext().getAssets().open(SETTINGS)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "template".equals(parser.getName())
                        && business.equals(parser.getAttributeValue(null, "business"))) {
                    return parser.getAttributeValue(null, "key");
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static Fragment getTemplete(IGetTemplateView getTemplate, String key, String business,
            ITemplateTitleChanged titleChanged, ITemplateImplInit templateImpl) {
        return getTemplate.getTemplateView(key, business, titleChanged, templateImpl);
    }
}
