package com.jh.qgp.shophomeinterface.interfaces;

import android.app.Activity;

/** The shop home component: the drawable of a store type, or -1. */
public interface IGoToHomeShop {
    int getGoodsDrawableRes(Activity activity, String storeType, boolean isSelect);
}
