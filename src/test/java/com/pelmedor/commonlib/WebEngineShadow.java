package com.pelmedor.commonlib;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The host's web engine: as a device's would, a WebView fetches the page it loads, so that the
 * server replacement sees the request. LOADED keeps each address loaded.
 */
@Implements(WebView.class)
public class WebEngineShadow extends ShadowWebView {
    public static final List<String> LOADED = Collections.synchronizedList(new ArrayList<String>());

    @Implementation
    @Override
    protected void loadUrl(final String url) {
        super.loadUrl(url);
        LOADED.add(url);
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                // a page that can't be fetched stays blank, as on a device
            }
        }).start();
    }
}
