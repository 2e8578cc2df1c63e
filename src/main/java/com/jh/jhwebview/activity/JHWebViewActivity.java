/*
 * Shows a web page below a title bar, taking the address and title from the intent. Before
 * loading, withParams fills the address's jhParams list with the user's, session's or app's
 * values. Links ending in a picture extension go to PictureViewerActivity and other links load in
 * place. The activity is registered for CloseEvent from onCreate until onDestroy.
 */
package com.jh.jhwebview.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.oabusiness.picsaveforh5.pictureviewer.PictureViewerActivity;
import com.jh.jhwebview.userlogin.event.CloseEvent;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A web page with a title bar: the JHWebViewData under JHWebviewConstants.PASSDATA names the
 * address (its jhParams filled) and the title. A link to a picture opens the picture viewer; a logout closes the page.
 */
public class JHWebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jhwebview);
        // The intent must carry this extra, because a missing one leaves data null and the next
        // line throws.
        JHWebViewData data = (JHWebViewData) getIntent().getSerializableExtra(JHWebviewConstants.PASSDATA);
        ((TextView) findViewById(R.id.title_bar_title)).setText(data.getTitle());
        findViewById(R.id.title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView web = (WebView) findViewById(R.id.jhwebview_web);
        // JavaScript and DOM storage are turned on because the pages rely on scripts and local
        // storage.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The address is lowercased so that ".JPG" also matches. The extension must end
                // the whole address, so "a.png?x=1" is not treated as a picture and loads in the
                // web view.
                if (!url.toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|webp)$")) {
                    // Returning false lets the web view load the link itself.
                    return false;
                }
                startActivity(new Intent(JHWebViewActivity.this, PictureViewerActivity.class)
                        .putExtra(PictureViewerActivity.URL, url));
                // Returning true stops the web view from loading the picture, since the viewer
                // shows it instead.
                return true;
            }
        });
        web.loadUrl(withParams(data.getUrl()));
        // Registration lets a logout's CloseEvent reach onEventMainThread, and onDestroy undoes
        // it.
        EventControler.getDefault().register(this);
    }

    /**
     * The address with the list that it asks for, jhParams=[a|b|...], filled as a=...&b=...: the
     * signed-in user's userId and sessionId, the app settings' value of any other name (appId,
     * orgId), or empty.
     */
    static String withParams(String url) {
        // Only the first jhParams=[...] in the address is replaced.
        Matcher params = Pattern.compile("jhParams=\\[([^\\]]*)\\]").matcher(url);
        if (!params.find()) {
            return url;
        }
        StringBuilder filled = new StringBuilder();
        for (String name : params.group(1).split("\\|")) {
            // userId and sessionId come from the login and session state, and any other name is
            // looked up in appId.xml in the assets.
            String value = name.equals("userId") ? ILoginService.getIntance().getLoginUserId()
                    : name.equals("sessionId") ? ContextDTO.getCurrentSessionId()
                    : AppSystem.getInstance().readXMLFromAssets("appId.xml", name);
            // Example: "p?jhParams=[userId|appId]&x=1" with user u1 and app a9 becomes
            // "p?userId=u1&appId=a9&x=1". Each value is URI-encoded, and a null value becomes
            // empty.
            filled.append(filled.length() == 0 ? "" : "&").append(name).append('=').append(value == null ? "" : Uri.encode(value));
        }
        return url.substring(0, params.start()) + filled + url.substring(params.end());
    }

    /**
     * Each CloseEvent posted while this page is registered closes it.
     */
    public void onEventMainThread(CloseEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventControler.getDefault().unregister(this);
        super.onDestroy();
    }
}
