package com.jh.jhwebview.activity;

/**
 * The web page in landscape (the manifest sets the orientation), for 720° views.
 */
public class JHWebViewHorizontalActivity extends JHWebViewActivity {
}
