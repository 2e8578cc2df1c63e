package com.jh.webviewinterface.jhwebviewconstants;

public class JHWebviewConstants {
    /** The web view component's name in the component registry. */
    public static final String COMPONENTNAME = "jhwebview";
    /** The intent extra that carries the JHWebViewData. */
    public static final String PASSDATA = "JHWebViewData";
}
