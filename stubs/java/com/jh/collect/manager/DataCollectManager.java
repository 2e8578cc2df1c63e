package com.jh.collect.manager;

import android.util.Log;

/**
 * Stand-in for the analytics service: logs each event it is given.
 */
public class DataCollectManager {
    public static void collectData(String action, String page, String data) {
        Log.d("DataCollect", action + " " + page + " " + data);
    }
}
