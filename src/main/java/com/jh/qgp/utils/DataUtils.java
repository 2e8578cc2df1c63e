package com.jh.qgp.utils;

import android.app.Activity;
import android.content.Context;

import com.jh.common.app.application.AppSystem;

import java.util.List;

public class DataUtils {
    /** The title a screen was opened with (the "title" extra), or null. */
    public static String getIntentTitle(Activity activity) {
        return activity.getIntent() == null ? null : activity.getIntent().getStringExtra("title");
    }

    public static Context getAppSystemContext() {
        return AppSystem.getInstance().getContext();
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Whether a page of that size came back full, so that the server may have more. */
    public static boolean checkHasLoadDown(int pageSize, List<?> page) {
        return page != null && page.size() >= pageSize;
    }
}
