/*
 * Looks up the web view component's page starter by name through ImplerControl and opens the given
 * page with it. When no implementation is found, the call does nothing.
 */
package com.jh.qgp.refelect;

import android.content.Context;

import com.jh.component.getImpl.ImplerControl;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

/**
 * Opens a web page through the web view component, when it is there.
 */
public class JHWebReflection {
    public static void startJHWebview(Context context, JHWebViewData data) {
        // The interface name is passed as a string, so it must match the name the component
        // registers the implementation under.
        IStartJHWebViewActivity web = (IStartJHWebViewActivity) ImplerControl.getInstance()
                .getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
        // A null lookup result is skipped rather than thrown.
        if (web != null) {
            web.startJHWebViewActivity(context, data, false);
        }
    }
}
