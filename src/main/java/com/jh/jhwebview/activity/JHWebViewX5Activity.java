package com.jh.jhwebview.activity;

/**
 * The web page for the X5 browser core; here the X5 core is absent, so it is the system web view.
 */
public class JHWebViewX5Activity extends JHWebViewActivity {
}
