package com.jh.goodslisttemplate.common.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The row under a template's list: status 1 shows that the next page is loading.
 */
public class FooterView extends TextView {
    public FooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    public void setStatus(int status) {
        setText(status == 1 ? "正在加载…" : "");
    }
}
