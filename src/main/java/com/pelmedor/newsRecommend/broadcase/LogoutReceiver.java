/*
 * Forwards a broadcast to IBroadCase.onLogin when its int extra "login_content" is 1 or 2. A
 * missing extra reads as 0 and, like any other value, is ignored.
 */
package com.pelmedor.newsRecommend.broadcase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelmedor.newsRecommend.callback.IBroadCase;

public class LogoutReceiver extends BroadcastReceiver {

    private IBroadCase mIBroadCase;
    private static final int LOGIN_CONTENT_ONE = 1;
    private static final int LOGIN_CONTENT_TWO = 2;
    
    public LogoutReceiver(Context context,IBroadCase mIBroadCase){
        this.mIBroadCase = mIBroadCase;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        int num = intent.getIntExtra("login_content", 0);
        if (num == LOGIN_CONTENT_ONE) {
            mIBroadCase.onLogin();
        } else if (num == LOGIN_CONTENT_TWO) {
        	mIBroadCase.onLogin();
        }
    }

}
