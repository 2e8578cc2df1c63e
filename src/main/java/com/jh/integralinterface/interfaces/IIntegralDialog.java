package com.jh.integralinterface.interfaces;

import android.view.View;

/** The points dialog: shows the message; its button closes it and calls the listener. */
public interface IIntegralDialog {
    void showIntegralView(String message, View.OnClickListener onClose);
}
