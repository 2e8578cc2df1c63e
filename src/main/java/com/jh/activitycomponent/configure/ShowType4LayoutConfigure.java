/*
 * Reads assets/activity_show_types.properties once and builds a map from show form to EachMaped.
 * Keys without a dot give a form's row layout; two-part keys FORM.TYPE give the class that fills
 * rows of that activity type. The first getInstance call builds the map from AppSystem's context,
 * so AppSystem must hold a context before then. A missing file or class throws
 * IllegalStateException.
 */
package com.jh.activitycomponent.configure;

import android.content.Context;

import com.jh.activitycomponent.dto.EachMaped;
import com.jh.common.app.application.AppSystem;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The show types that the activity list shows, from assets/activity_show_types.properties: "FORM =
 * row layout" and "FORM.TYPE = class that fills the row" for each activity type of that form.
 */
public class ShowType4LayoutConfigure {
    private static final String FILE = "activity_show_types.properties";
    private static ShowType4LayoutConfigure instance;

    private final HashMap<Integer, EachMaped> filterMap = new HashMap<Integer, EachMaped>();

    private ShowType4LayoutConfigure(Context context) {
        Properties settings = new Properties();
        try (InputStreamReader in = new InputStreamReader(context.getAssets().open(FILE), "UTF-8")) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(FILE, e);
        }
        for (String key : settings.stringPropertyNames()) {
            // Integer.valueOf throws NumberFormatException on a key that is not a number.
            if (!key.contains(".")) {
                // getIdentifier returns 0 for an unknown layout name, and this shows up only
                // later, when a row is inflated with it.
                int layout = context.getResources().getIdentifier(settings.getProperty(key), "layout", context.getPackageName());
                filterMap.put(Integer.valueOf(key), new EachMaped(layout));
            }
        }
        // This second pass needs every form already in the map, since Properties iterates in no
        // fixed order. A FORM.TYPE key whose FORM has no line of its own makes get return null and
        // throws. Keys with three or more parts are skipped.
        for (Map.Entry<Object, Object> entry : settings.entrySet()) {
            String[] key = ((String) entry.getKey()).split("\\.");
            if (key.length == 2) {
                try {
                    filterMap.get(Integer.valueOf(key[0])).getActType_bindCls()
                            .put(Integer.valueOf(key[1]), Class.forName((String) entry.getValue()));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(FILE, e);
                }
            }
        }
    }

    public static synchronized ShowType4LayoutConfigure getInstance() {
        if (instance == null) {
            instance = new ShowType4LayoutConfigure(AppSystem.getInstance().getContext());
        }
        return instance;
    }

    /** The show types shown, by show form. */
    public HashMap<Integer, EachMaped> getFilterMap() {
        return filterMap;
    }
}
