/*
 * Returns an Intent built from a context, web page data and a flag; the caller starts it.
 */
package com.jh.webviewinterface.interfaces;

import android.content.Context;
import android.content.Intent;

import com.jh.webviewinterface.dto.JHWebViewData;

public interface IGetJHWebActIntent {
    Intent getJHWebActIntent(Context context, JHWebViewData jhWebViewData, boolean isCoverForward);
}
