package com.jh.templateinterface.reflect;

import android.content.Context;

import com.jh.component.getImpl.ImplerControl;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;

/** Opens a web page through the web view component, when it is in the app. */
public class JHWebReflection {
    public static void startJHWebview(Context context, JHWebViewData data) {
        IStartJHWebViewActivity web = (IStartJHWebViewActivity) ImplerControl.getInstance()
                .getImpl("jhwebview", "IStartJHWebViewActivity", null);
        if (web != null) {
            web.startJHWebViewActivity(context, data, false);
        }
    }
}
