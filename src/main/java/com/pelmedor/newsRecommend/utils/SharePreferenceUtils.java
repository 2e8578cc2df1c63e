/*
 * Keeps news data in one private preferences file, looked up from the application context on every
 * call. The promoted app id has a single key, while titles and recommendations get one key per app
 * id by prefixing it. Getters return null when nothing is stored; saves use apply, which writes to
 * disk in the background.
 */
package com.pelmedor.newsRecommend.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

/**
 * The news cache: the promoted app's id, and per app its parts' JSON and its recommended news'
 * JSON as the server last sent them.
 */
public class SharePreferenceUtils {
    /**
     * Created at class load; it holds no state of its own.
     */
    private static final SharePreferenceUtils instance = new SharePreferenceUtils();

    public static SharePreferenceUtils getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return AppSystem.getInstance().getContext().getSharedPreferences("newsRecommend", Context.MODE_PRIVATE);
    }

    public String getPromoAppId() {
        return preferences().getString("promoAppId", null);
    }

    public void savePromoAppId(String appId) {
        preferences().edit().putString("promoAppId", appId).apply();
    }

    public String getNewsTitle(String appId) {
        return preferences().getString("newsTitle_" + appId, null);
    }

    /**
     * For app id "a1" the key is "newsTitle_a1"; a null id gives "newsTitle_null".
     */
    public void saveNewsTitle(String appId, String json) {
        preferences().edit().putString("newsTitle_" + appId, json).apply();
    }

    public String getNewsRecommend(String appId) {
        return preferences().getString("newsRecommend_" + appId, null);
    }

    public void saveNewsRecommend(String appId, String json) {
        preferences().edit().putString("newsRecommend_" + appId, json).apply();
    }
}
