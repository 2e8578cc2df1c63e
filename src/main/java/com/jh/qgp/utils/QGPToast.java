package com.jh.qgp.utils;

import android.content.Context;

import com.jh.app.util.BaseToastV;

/**
 * The QGP screens' short toasts: BaseToastV's (getInstance(context).showToastShort(text)).
 */
public class QGPToast extends BaseToastV {
    private QGPToast(Context context) {
        super(context);
    }
}
