package com.jh.common.login.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the sign-in service: hands the "com.jh.login.broadcast" local broadcast
 * ("login_content" 0 = logout, 1 = login, 2 = login after an org switch) on to a LoginCallback.
 */
public class LoginReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.jh.login.broadcast";
    public static final String CONTENT = "login_content";
    public static final String USER_ID = "userId";

    private static final Map<LoginCallback, LoginReceiver> receivers = new HashMap<>();

    private final LoginCallback callback;

    private LoginReceiver(LoginCallback callback) {
        this.callback = callback;
    }

    public static void registerCallBack(Context context, LoginCallback callback) {
        LoginReceiver receiver = new LoginReceiver(callback);
        receivers.put(callback, receiver);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION));
    }

    public static void unregisterCallBack(Context context, LoginCallback callback) {
        LoginReceiver receiver = receivers.remove(callback);
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int content = intent.getIntExtra(CONTENT, 0);
        String userId = intent.getStringExtra(USER_ID);
        if (content == 0) {
            callback.logout(userId);
        } else {
            callback.login(userId, content == 2);
        }
    }
}
