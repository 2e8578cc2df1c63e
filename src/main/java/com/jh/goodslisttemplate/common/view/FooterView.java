package com.jh.goodslisttemplate.common.view;

import android.content.Context;

/**
 * The row under a template's list: status 1 shows that the next page is loading.
 */
public class FooterView extends com.jh.qgp.view.FooterView {
    public FooterView(Context context) {
        super(context);
    }

    @Override
    public void setStatus(int status) {
        setText(status == 1 ? "正在加载…" : "");
    }
}
