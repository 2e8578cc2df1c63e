/*
 * Starts a screen for the given page data; MenuBinder and JHWebReflection call it with false.
 */
package com.jh.webviewinterface.interfaces;

import android.content.Context;

import com.jh.webviewinterface.dto.JHWebViewData;

public interface IStartJHWebViewActivity {
    void startJHWebViewActivity(Context context, JHWebViewData jhWebViewData, boolean isCoverForward);
}
