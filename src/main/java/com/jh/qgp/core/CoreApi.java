package com.jh.qgp.core;

import android.os.SystemClock;

import com.jh.collect.manager.DataCollectManager;
import com.jh.common.app.application.AppSystem;
import com.jh.eventControler.EventControler;

/**
 * What the QGP screens share: the bus, the server's clock, the screen width, the reminder lead
 * time and page-view analytics.
 */
public class CoreApi {
    private static final CoreApi instance = new CoreApi();
    /** How long before a seckill starts its reminder comes. */
    private static final long NOTIFY_TIME = 5 * 60 * 1000;

    private long serverTime;
    private long serverTimeSetAt = -1;

    public static CoreApi getInstance() {
        return instance;
    }

    public EventControler getEventControler() {
        return EventControler.getDefault();
    }

    public int getScreenWidth() {
        return AppSystem.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /** The server's time now: the last time a service told, and what has passed since. */
    public long getServerTime() {
        if (serverTimeSetAt < 0) {
            return System.currentTimeMillis();
        }
        return serverTime + SystemClock.elapsedRealtime() - serverTimeSetAt;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
        this.serverTimeSetAt = SystemClock.elapsedRealtime();
    }

    public long getNotifyTime() {
        return NOTIFY_TIME;
    }

    /** The city the goods are for; this app has no location service, so none is chosen. */
    public String getCityCode() {
        return "";
    }

    public void collectData(Object data, String action, String page) {
        DataCollectManager.collectData(action, page, data == null ? null : data.toString());
    }
}
