/*
 * A ScrollView that hands a downward drag to its parent when the drag starts with the content at
 * the top, unless landscape is set. Each press records the start Y and whether the view is
 * scrolled to the top. Each move then uses requestDisallowInterceptTouchEvent to decide whether
 * the parent may take over the gesture.
 */
package com.jh.qgpgoodscomponentnew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustScrollWebView extends ScrollView {

    boolean allowDragTop = true;
    float downY = 0;
    boolean needConsumeTouch = true;
    private boolean isLandScape;

    public CustScrollWebView(Context context) {
        this(context, null);
    }

    public CustScrollWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            needConsumeTouch = true;
            allowDragTop = isAtTop();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Once the gesture has been released, the parent keeps it until the next ACTION_DOWN
            // resets needConsumeTouch.
            if (!needConsumeTouch) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
            // A pull of more than 2px downward from the top gives up the gesture; pressing at 500
            // and moving to 503 gives 3, which exceeds 2.
            if (allowDragTop && (ev.getRawY() - downY) > 2 && !isLandScape) {
                needConsumeTouch = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }
        getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtTop() {
        return getScrollY() == 0;
    }

    public void goTop() {
        scrollTo(0, 0);
    }

    public void setLandScape(boolean isLandScape) {
        this.isLandScape = isLandScape;
    }
}
