package com.jh.qgp.utils;

import android.content.Context;

import com.jh.common.app.application.AppSystem;

import java.util.List;

public class DataUtils {
    public static Context getAppSystemContext() {
        return AppSystem.getInstance().getContext();
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
