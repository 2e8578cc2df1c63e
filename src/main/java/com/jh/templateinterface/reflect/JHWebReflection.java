package com.jh.templateinterface.reflect;

import android.content.Context;

import com.jh.component.getImpl.ImplerControl;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;

/** Opens a web page through the web view component, when it is there. */
public class JHWebReflection {
    public static void startJHWebview(Context context, JHWebViewData data) {
        IStartJHWebViewActivity start = (IStartJHWebViewActivity) ImplerControl.getInstance().getImpl("jhwebview",
                "IStartJHWebViewActivity", null);
        if (start != null) {
            start.startJHWebViewActivity(context, data, false);
        }
    }
}
