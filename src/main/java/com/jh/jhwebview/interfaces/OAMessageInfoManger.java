package com.jh.jhwebview.interfaces;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Registered while the app runs for the OA message broadcast ("com.jh.jhwebview.oamessage"). The OA
 * message pages are not part of this app, so nothing here acts on one.
 */
public class OAMessageInfoManger extends BroadcastReceiver {
    public static final String ACTION = "com.jh.jhwebview.oamessage";
    private static final OAMessageInfoManger instance = new OAMessageInfoManger();

    public static OAMessageInfoManger getInstance() {
        return instance;
    }

    public void registerReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter(ACTION));
    }

    public void unregisterReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
