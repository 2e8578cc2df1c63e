/*
 * Shows a countdown as three two-digit text fields for hours, minutes and seconds. Construction
 * inflates one of two layouts and caches the three text views. setTime then splits a second count
 * into those parts and pads each one before displaying it.
 */
package com.jh.qgp.goodsactive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

public class SecondKillDigitalClockView extends RelativeLayout {
    private TextView secondKillHourTV;
    private TextView secondKillMinuteTV;
    private TextView secondKillSecondTV;
    private View currentView; // 根布局View
    private Context mContext;
    /**
     * Picks the list layout in initView; only the three-argument constructor can set it, so the
     * other constructors always use the plain layout.
     */
    private boolean isSecondKillList; // true = 秒杀列表

    public SecondKillDigitalClockView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public SecondKillDigitalClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public SecondKillDigitalClockView(Context context, boolean isSecondList) {
        super(context);
        mContext = context;
        // Must be assigned before initView, which reads this flag to choose the layout.
        isSecondKillList = isSecondList;
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        if (isSecondKillList) {
            currentView = LayoutInflater.from(mContext).inflate(R.layout.qgp_goods_secondkill_list_timeview, this, true);
        } else {
            currentView = LayoutInflater.from(mContext).inflate(R.layout.qgp_goods_secondkill_timeview, this, true);
        }
        // Both layouts are searched with the same three ids.
        secondKillHourTV = (TextView) currentView.findViewById(R.id.second_time_hour);
        secondKillMinuteTV = (TextView) currentView.findViewById(R.id.second_time_minute);
        secondKillSecondTV = (TextView) currentView.findViewById(R.id.second_time_second);
    }

    /**
     * 设置时间
     */
    public void setTime(long remainSeconds) {
        // Whole days are dropped first: 90061 seconds leaves 3661 after the modulo, giving 1 hour,
        // 1 minute and 1 second, shown as 01, 01, 01.
        long hourL = remainSeconds % 86400 / 3600;
        long minuteL = remainSeconds % 86400 % 3600 / 60;
        long secondL = remainSeconds % 86400 % 3600 % 60;

        String hour = timeStrFormat(String.valueOf(hourL));
        String min = timeStrFormat(String.valueOf(minuteL));
        String second = timeStrFormat(String.valueOf(secondL));

        secondKillHourTV.setText(hour);
        secondKillMinuteTV.setText(min);
        secondKillSecondTV.setText(second);
    }

    private static String timeStrFormat(String timeStr) { //将时间转化成01,02...09形式

        // Only one-character strings get a leading zero, so 7 becomes 07 while 12 stays 12.
        switch (timeStr.length()) {
            case 1:
                timeStr = "0" + timeStr;
                break;
            default:
                break;
        }
        return timeStr;
    }
}
