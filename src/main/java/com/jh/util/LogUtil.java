/*
 * Writes info-level lines to the Android log, under the fixed tag "jh" statically or a caller's
 * tag per instance; the Context is unused.
 */
package com.jh.util;

import android.content.Context;
import android.util.Log;

/**
 * Writes the app's log lines.
 */
public class LogUtil {
    private static final String TAG = "jh";

    public static LogUtil newInstance(Context context) {
        return new LogUtil();
    }

    public static void println(String msg) {
        Log.i(TAG, msg);
    }

    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
