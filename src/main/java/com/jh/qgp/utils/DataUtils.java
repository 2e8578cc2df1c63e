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

    /** The signed-in user's id in the shop's recommendation service (the user id), or null. */
    public static String getYJUserId() {
        return com.jh.common.bean.ContextDTO.getCurrentUserId();
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Whether a page of that size came back full, so that the server may have more. */
    public static boolean checkHasLoadDown(int pageSize, List<?> page) {
        return page != null && page.size() >= pageSize;
    }

    /**
     * The goods an ad's address names (its commodityIds parameter, comma-separated), or "" when it
     * names no goods list.
     */
    public static String getAdsCommodityList(String url) {
        String ids = url == null ? null : android.net.Uri.parse(url).getQueryParameter("commodityIds");
        return ids == null ? "" : ids;
    }

    /** A number from 0 to 99 in Chinese numerals: "1" is 一, "10" 十, "12" 十二, "20" 二十. */
    public static String toChinese(String number) {
        String digits = "零一二三四五六七八九";
        int n = Integer.parseInt(number);
        if (n < 10) {
            return String.valueOf(digits.charAt(n));
        }
        return (n >= 20 ? String.valueOf(digits.charAt(n / 10)) : "") + "十" + (n % 10 == 0 ? "" : String.valueOf(digits.charAt(n % 10)));
    }
}
