/*
 * Shows one order's name and logistics text at a time and moves to the next every three seconds,
 * through a Runnable posted on this view. setTipList resets to the first order and restarts the
 * roll, and a tap reports the index shown at that moment.
 */
package com.jh.qgp.goodsmine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.qgp.goodsmine.dto.user.UserLogisticsInfo;

import java.util.List;

/**
 * A rolling ticker of the user's orders on their way: one at a time, the next every few seconds;
 * a tap tells the listener which one shows.
 */
public class LooperLayout extends LinearLayout {
    private static final long ROLL_MILLIS = 3000;

    public interface OnItemClickListener {
        void onClick(int pos);
    }

    private final TextView tip;
    private List<UserLogisticsInfo> tips;
    private int current;
    private OnItemClickListener listener;

    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            // Wraps round, e.g. with three orders it goes 0, 1, 2, then 0 again; only setTipList
            // starts it, and only for more than one order.
            current = (current + 1) % tips.size();
            show();
            // Re-posts itself, so the roll goes on until removeCallbacks runs in setTipList or on
            // detach.
            postDelayed(this, ROLL_MILLIS);
        }
    };

    public LooperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tip = new TextView(context);
        tip.setSingleLine(true);
        addView(tip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps with no list, or with an empty one, are ignored.
                if (listener != null && tips != null && !tips.isEmpty()) {
                    listener.onClick(current);
                }
            }
        });
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setTipList(List<UserLogisticsInfo> tips) {
        this.tips = tips;
        current = 0;
        // Drops any pending roll first, so repeated calls never leave two rolls running.
        removeCallbacks(roll);
        show();
        // A list of zero or one order is shown without rolling.
        if (tips != null && tips.size() > 1) {
            postDelayed(roll, ROLL_MILLIS);
        }
    }

    private void show() {
        UserLogisticsInfo info = tips == null || tips.isEmpty() ? null : tips.get(current);
        tip.setText(info == null ? "" : info.getCommodityName() + "：" + info.getLogisticsInfo());
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(roll);
        super.onDetachedFromWindow();
    }
}
