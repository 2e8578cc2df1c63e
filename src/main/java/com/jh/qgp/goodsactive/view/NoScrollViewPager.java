/*
 * Gates both touch entry points on one flag, so page changes made in code still work while swiping
 * is off.
 */
package com.jh.qgp.goodsactive.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose pages can be turned by swiping only while setScanScroll(true).
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * Starts true, so the pager swipes like a plain ViewPager until the flag is switched off.
     */
    private boolean scanScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With the flag off it neither intercepts its children's touches nor consumes its own, so
        // the touches go on to other views.
        return scanScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scanScroll && super.onTouchEvent(event);
    }
}
