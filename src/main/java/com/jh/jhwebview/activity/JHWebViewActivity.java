package com.jh.jhwebview.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.oabusiness.picsaveforh5.pictureviewer.PictureViewerActivity;
import com.jh.jhwebview.userlogin.event.CloseEvent;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.pelmedor.commonlib.R;

/**
 * A web page with a title bar: the JHWebViewData under JHWebviewConstants.PASSDATA names the
 * address and the title. A link to a picture opens the picture viewer; a logout closes the page.
 */
public class JHWebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jhwebview);
        JHWebViewData data = (JHWebViewData) getIntent().getSerializableExtra(JHWebviewConstants.PASSDATA);
        ((TextView) findViewById(R.id.title_bar_title)).setText(data.getTitle());
        findViewById(R.id.title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView web = (WebView) findViewById(R.id.jhwebview_web);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|webp)$")) {
                    return false;
                }
                startActivity(new Intent(JHWebViewActivity.this, PictureViewerActivity.class)
                        .putExtra(PictureViewerActivity.URL, url));
                return true;
            }
        });
        web.loadUrl(data.getUrl());
        EventControler.getDefault().register(this);
    }

    public void onEventMainThread(CloseEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventControler.getDefault().unregister(this);
        super.onDestroy();
    }
}
