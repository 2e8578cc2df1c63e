package com.jh.qgp.view.xrv;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The load-more row under a list inside an XRefreshView: "正在加载…" while more are loading,
 * "没有更多了" once the data is complete, and hidden otherwise.
 */
public class CustomFooterView extends TextView {

    public CustomFooterView(Context context) {
        this(context, null);
    }

    public CustomFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#999999"));
        onStateReady();
    }

    /** Nothing loading: the row takes no room. */
    void onStateReady() {
        setText("");
        setVisibility(GONE);
    }

    void onStateLoading() {
        setText("正在加载…");
        setVisibility(VISIBLE);
    }

    void onStateComplete() {
        setText("没有更多了");
        setVisibility(VISIBLE);
    }
}
