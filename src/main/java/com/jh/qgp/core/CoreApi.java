package com.jh.qgp.core;

import com.jh.common.app.application.AppSystem;

/**
 * What the QGP screens share.
 */
public class CoreApi {
    private static final CoreApi instance = new CoreApi();

    public static CoreApi getInstance() {
        return instance;
    }

    public int getScreenWidth() {
        return AppSystem.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
