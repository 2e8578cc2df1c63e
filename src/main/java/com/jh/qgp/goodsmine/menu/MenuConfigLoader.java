package com.jh.qgp.goodsmine.menu;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jh.templateinterface.model.SonMenuItem;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the app's menu settings, assets/menu.json: a list of menu items in the order they show.
 */
public class MenuConfigLoader {
    private static final String MENU_FILE = "menu.json";

    public static List<SonMenuItem> getAllItems(Context context) {
        try (Reader in = new InputStreamReader(context.getAssets().open(MENU_FILE), StandardCharsets.UTF_8)) {
            List<SonMenuItem> items = new Gson().fromJson(in, new TypeToken<List<SonMenuItem>>() {
            }.getType());
            return items == null ? new ArrayList<SonMenuItem>() : items;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /** The first item with that code, or null. */
    public static SonMenuItem getItem(Context context, String code) {
        for (SonMenuItem item : getAllItems(context)) {
            if (code.equals(item.getCode())) {
                return item;
            }
        }
        return null;
    }
}
