/*
 * Keeps one shared instance that reads the screen width in pixels from the resources' display
 * metrics; only the context given on the first getInstance call is kept.
 */
package com.jh.goodslisttemplate.utils;

import android.content.Context;

/**
 * Screen measures for the list template.
 */
public class BaseUtils {
    private static BaseUtils instance;
    private final Context context;

    private BaseUtils(Context context) {
        // The application context is held rather than the caller's, so the long-lived singleton
        // does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized BaseUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BaseUtils(context);
        }
        return instance;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
