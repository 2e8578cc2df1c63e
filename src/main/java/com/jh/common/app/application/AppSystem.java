package com.jh.common.app.application;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * The application's context and the settings files that ship in assets.
 */
public class AppSystem {
    private static final AppSystem instance = new AppSystem();

    private Context context;
    private String appId;

    public static AppSystem getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getAppId() {
        if (appId == null) {
            appId = readXMLFromAssets("appId.xml", "appId");
        }
        return appId;
    }

    /**
     * The text of the first element named key in the assets file, or null when the file or the
     * element is not there.
     */
    public String readXMLFromAssets(String fileName, String key) {
        try (InputStream in = context.getAssets().open(fileName)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && key.equals(parser.getName())) {
                    return parser.nextText().trim();
                }
            }
        } catch (Exception e) {
            // a missing file or a broken one reads as an absent key
        }
        return null;
    }
}
