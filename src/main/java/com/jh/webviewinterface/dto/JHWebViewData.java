package com.jh.webviewinterface.dto;

import java.io.Serializable;

/**
 * A web page to open: its address and the title shown above it.
 */
public class JHWebViewData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private String title;

    public JHWebViewData() {
    }

    public JHWebViewData(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }
}
