/*
 * Reaches the web view component through ImplerControl lookups by interface name. One method
 * starts a page at once; the other only builds the screen's intent for the caller to start. Both
 * give up quietly when the component has no implementation.
 */
package com.jh.qgp.utils;

import android.content.Context;
import android.content.Intent;

import com.jh.component.getImpl.ImplerControl;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IGetJHWebActIntent;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

/**
 * Opens web pages through the web view component.
 */
public class GoToWebviewUtil {
    /**
     * Wraps the url and title in a JHWebViewData and starts the page with false as its last flag;
     * nothing happens without the component.
     */
    public static void goToWebview(Context context, String url, String title) {
        IStartJHWebViewActivity web = (IStartJHWebViewActivity) ImplerControl.getInstance()
                .getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
        if (web != null) {
            web.startJHWebViewActivity(context, new JHWebViewData(url, title), false);
        }
    }

    /** The intent of the web page's screen, for the caller to start; null without the component. */
    public static Intent startNormalActivityNew(Context context, JHWebViewData data, boolean isCoverForward) {
        IGetJHWebActIntent web = (IGetJHWebActIntent) ImplerControl.getInstance()
                .getImpl(JHWebviewConstants.COMPONENTNAME, "IGetJHWebActIntent", null);
        // Hands isCoverForward through unchanged; the caller must check for null before starting
        // the intent.
        return web == null ? null : web.getJHWebActIntent(context, data, isCoverForward);
    }
}
