package com.jh.qgp.goodsinterface.event;

import android.app.Activity;

/**
 * Asks for the user's presell goods screen, opened from the activity that posts it.
 */
public class QGPMyPresellComdtyEvent {
    private final Activity activity;

    public QGPMyPresellComdtyEvent(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
