package com.jh.qgp.goodsmine.menu;

import android.content.Context;
import android.util.Xml;

import com.jh.templateinterface.model.SonMenuItem;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The menu items of the menu settings (assets/menu.xml): each item's name and what it opens.
 */
public class MenuConfigLoader {
    public static List<SonMenuItem> getAllItems(Context context) {
        List<SonMenuItem> items = new ArrayList<>();
        try (InputStream in = context.getAssets().open("menu.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    SonMenuItem item = new SonMenuItem();
                    item.setName(parser.getAttributeValue(null, "name"));
                    item.setExtended(parser.getAttributeValue(null, "extended"));
                    items.add(item);
                }
            }
        } catch (Exception e) {
            // no menu settings: no items
        }
        return items;
    }
}
