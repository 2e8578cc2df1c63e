package com.jh.goodslisttemplate.common.view;

import android.content.Context;

/**
 * The row under a template's list: status 1 shows that the next page is loading.
 */
public class FooterView extends com.jh.qgp.view.FooterView {
    public FooterView(Context context) {
        super(context);
    }

    /** The template's status 1 (loading) is the QGP footer's 0. */
    @Override
    public void setStatus(int status) {
        super.setStatus(status == 1 ? 0 : 1);
    }
}
