/*
 * Opens the web view screen for a piece of page data. startJHWebViewActivity drops calls that come
 * too close together and may stop at a VPN login dialog for one login page. It then asks
 * getJHWebActIntent for the intent, sets launch flags and starts the activity. getJHWebActIntent
 * alone picks the activity class from the URL and attaches the data as an extra, so callers that
 * only need the intent can use it directly.
 */
package com.jh.jhwebview.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.jhwebview.activity.JHWebViewHorizontalActivity;
import com.jh.jhwebview.activity.JHWebViewX5Activity;
import com.jh.svpncomponentinterface.interfaces.SVPNInterface;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IGetJHWebActIntent;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

public class StartJHWeActivityImpl implements IStartJHWebViewActivity,IGetJHWebActIntent {

	
	/**
	 * Time in milliseconds of the last call that passed the debounce check. It is updated before
	 * the data checks, so a call that then returns for empty data still blocks other calls for the
	 * next 200 ms.
	 */
	private long last;
	//防止抖动.只执行一次操作
	private static final int dealy = 200;
	@Override
	public void startJHWebViewActivity(Context context, JHWebViewData jhWebViewData, boolean isCoverForward) {
		// Debounce: with last at 1000 ms, a call at 1150 ms gives 150 < 200 and is ignored, while
		// a call at 1200 ms goes on.
		if (System.currentTimeMillis() - last <dealy)
			return;
		last = System.currentTimeMillis();

		if (jhWebViewData == null || TextUtils.isEmpty(jhWebViewData.getUrl())) {
			return;
		}

		if(!TextUtils.isEmpty(jhWebViewData.getUrl()) && jhWebViewData.getUrl().contains("OAPlus/view/login/login.html?")){
			// Only a VPN component that is present but not connected stops the launch; the user
			// gets the VPN login dialog instead of the page.
			SVPNInterface iSvpnInterface = (SVPNInterface) ImplerControl.getInstance().getImpl("SVPNComponent", "SVPNInterface", null);
			//iSvpnInterface不为空的话，说明是需要集成svpn组件
			if(iSvpnInterface!=null&&!iSvpnInterface.SVPNisConnect()){
				iSvpnInterface.SVPNLoginDialogShow(context);
				return;
			}
		}

		Intent intent = getJHWebActIntent(context, jhWebViewData, isCoverForward);

		// setFlags replaces any flags set earlier. Without cover, an existing instance of the
		// activity is brought forward instead of stacking a new one. With cover,
		// FLAG_ACTIVITY_NEW_TASK is used, which also lets a non-activity context start it.
		if(!isCoverForward){
			intent.setFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		}else{
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * @param context
	 * @param isCoverForward 是否掩盖上一个JHActivity
	 * @param jhWebViewData
	 * @return
	 */
	@Override
	public Intent getJHWebActIntent(Context context, JHWebViewData jhWebViewData, boolean isCoverForward) {
		Intent intent = new Intent();
		if (jhWebViewData != null && jhWebViewData.getUrl()!=null && (
                jhWebViewData.getUrl().startsWith("http://vrhost.example/")||
                jhWebViewData.getUrl().startsWith("https://vrhost.example/")||
                jhWebViewData.getUrl().contains("720yun.com"))) {
			// SDK is the API level as a string. For example, "23" parses to 23, which is at least
			// HONEYCOMB (11), so the horizontal activity is chosen.
			if (Integer.parseInt(android.os.Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
				intent.setClass(context, JHWebViewHorizontalActivity.class);
			} else {
				intent.setClass(context, JHWebViewX5Activity.class);
			}
		} else {
			// Every other URL, and null data, goes to the plain web view activity.
			intent.setClass(context, JHWebViewActivity.class);
		}

		// The data travels as an extra under PASSDATA, even when it is null.
		intent.putExtra(JHWebviewConstants.PASSDATA, jhWebViewData);
		return intent;

	}
}
