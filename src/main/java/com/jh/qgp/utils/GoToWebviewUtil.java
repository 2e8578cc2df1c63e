package com.jh.qgp.utils;

import android.content.Context;

import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;

/** Opens a page in the web view under a title. */
public class GoToWebviewUtil {
    public static void goToWebview(Context context, String url, String title) {
        JHWebReflection.startJHWebview(context, new JHWebViewData(url, title));
    }
}
