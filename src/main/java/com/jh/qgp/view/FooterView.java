package com.jh.qgp.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The row under a list: 0 shows that more is loading, 1 nothing.
 */
public class FooterView extends TextView {
    public FooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setStatus(1);
    }

    public void setStatus(int status) {
        setText(status == 0 ? "正在加载…" : "");
    }
}
