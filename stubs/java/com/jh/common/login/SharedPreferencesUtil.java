package com.jh.common.login;

import android.content.Context;

import com.jh.common.app.application.AppSystem;

/**
 * Stand-in for the sign-in service's settings store: keeps whether a new version is waiting.
 */
public class SharedPreferencesUtil {
    private static final SharedPreferencesUtil instance = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    public void hasUpadaeMes(boolean hasUpdate) {
        AppSystem.getInstance().getContext().getSharedPreferences("login", Context.MODE_PRIVATE)
                .edit().putBoolean("hasUpdateMes", hasUpdate).apply();
    }
}
