package com.jh.qgp.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

/**
 * The row under a list: 0 shows that more is loading, 1 nothing. Its text (footview_text) stands
 * in a row of its own (foot_view_layout), which a screen may size and colour.
 */
public class FooterView extends LinearLayout {
    private final TextView text;

    public FooterView(Context context) {
        super(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        LinearLayout row = new LinearLayout(context);
        row.setId(R.id.foot_view_layout);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        text = new TextView(context);
        text.setId(R.id.footview_text);
        text.setGravity(Gravity.CENTER);
        row.addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setStatus(1);
    }

    public void setStatus(int status) {
        text.setText(status == 0 ? "正在加载…" : "");
    }
}
