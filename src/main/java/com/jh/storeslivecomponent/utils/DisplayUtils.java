package com.jh.storeslivecomponent.utils;

import android.content.Context;

import com.jh.common.app.application.AppSystem;

public class DisplayUtils {
    /** The side of a store picture on the map: 40dp. */
    public static int getWidthByDPI() {
        return dip2px(AppSystem.getInstance().getContext(), 40);
    }

    /** The picture's address; the picture service sends it whole. */
    public static String getImageThumbnail(String url, int width, int height) {
        return url;
    }

    /** The picture's address over plain http. */
    public static String urlReplaceHttps(String url) {
        return url == null ? "" : url.replaceFirst("^https://", "http://");
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
