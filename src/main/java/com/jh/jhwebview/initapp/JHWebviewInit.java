/*
 * Sets up the web view module when the app starts and keeps browser cookies in step with the login
 * state. initApp registers this object for events and login callbacks, registers the message
 * receivers and starts the X5 engine. Login and logout then go through dealCookie, which loads a
 * cookie page in a hidden WebView. A TerminateEvent unregisters the message receiver that was
 * registered at start.
 */
package com.jh.jhwebview.initapp;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.application.TerminateEvent;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.component.AppInit;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.interfaces.OAMessageInfoManger;
import com.jh.jhwebview.userlogin.event.CloseEvent;
import com.jh.util.GUID;
import com.jh.webmessagecomponent.message.WebMessageReceiver;
import com.tencent.smtt.sdk.QbSdk;

public class JHWebviewInit implements AppInit ,LoginCallback {
	/**
	 * Application context saved by initApp. The X5 setup, the receiver calls and the hidden
	 * WebView all use it, so initApp must run before any of them.
	 */
	private Context context;

	/**
	 * 初始化程序:
	 * 
	 * @param appContext
	 *            : Application Context
	 */
	@Override
	public void initApp(Application appContext, String applicationName) {
		context = appContext;
		// Registering this object lets the event bus call onEventMainThread when a TerminateEvent
		// is posted.
		EventControler.getDefault().register(this);
		OAMessageInfoManger.getInstance().registerReceiver(appContext);
		LoginReceiver.registerCallBack(appContext, this);
		EventControler.getDefault().register(new WebMessageReceiver());
		initX5webView();
	}

    /**
     * 初始化x5webview
     */
	private void initX5webView() {
        // Both callbacks only report progress, and nothing here waits for them, so the engine may
        // still be loading when the first page opens.
        QbSdk.initX5Environment(context.getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
            }

            @Override
            public void onCoreInitFinished() {
                Log.d("QbSdk.initX5Environment", "initX5Environment成功");
            }
        });
    }

	public void onEventMainThread(TerminateEvent event) {
        OAMessageInfoManger.getInstance().unregisterReceiver(context);
	}

    /**
     * 处理cookie
     */
	private void dealCookie(int state) {
        // The org id comes from appId.xml in the assets. When it is missing, a new GUID is made on
        // every call, so each cookie request then carries a different id.
        String oldOrgId = AppSystem.getInstance().readXMLFromAssets(
                "appId.xml", "orgId");

        String orgId = "";
        if (TextUtils.isEmpty(oldOrgId)) {
            orgId = GUID.getGUID();
        } else {
            orgId = oldOrgId;
        }

        String domainname = AppSystem.getInstance().readXMLFromAssets(
                "appId.xml", "DomainNameWithCookie");

        long Timestamp = System.currentTimeMillis();
        // state becomes the type parameter: 0 for a logout or an org switch, 1 for a plain login.
        String userLevel = state + "";
        String userId = ILoginService.getIntance().getLoginUserId();
        String sessionId = ContextDTO.getCurrentSessionId();
        String url = AddressConfig.getInstance().getAddress("PIPAddress")
                + "mypager/pages/setCookie.html?type=" + userLevel
                + "&userId=" + userId + "&sessionId=" + sessionId
                + "&changeOrg=" + orgId + "&domainname=" + domainname
                + "&Timestamp=" + Timestamp;
        // The WebView is never added to a layout. It only requests the page with JavaScript and
        // DOM storage on and caching off, and the Timestamp parameter makes each URL differ.
        WebView web = new WebView(context);
        WebSettings webSettings = web.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        web.setWebChromeClient(new WebChromeClient());
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(url);
	}

	@Override
	public void logout(String prevUserId) {
		 // 处理cookie
        dealCookie(0);
		EventControler.getDefault().post(new CloseEvent());
	}

	@Override
	public void login(String curUserId, boolean isSwitchorg) {
		// Switching org sends state 0, like a logout; a normal login sends 1.
		if (isSwitchorg){
			dealCookie(0);
		}else{
           dealCookie(1);
		}
	}

	@Override
	public void loginCancel() {
	}
	
}
