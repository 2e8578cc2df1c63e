/*
 * Watches drags over its first AbsListView child. A drag past the touch slop is taken from the
 * list when it points away from an edge the list already rests at. On release, a drag longer than
 * 48dp fires a request. The single refreshing flag lets only one request, header or footer, run at
 * a time. The flag clears only when the caller reports completion through either complete method.
 */
package com.jh.qgp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Holds a list: pulling it down from its top asks for a refresh (the header listener), pulling it
 * up from its end, or loadAddMore, asks for more (the footer listener) unless there is no more.
 */
public class PullToRefreshViewBtp extends LinearLayout {
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshViewBtp view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshViewBtp view);
    }

    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;
    /**
     * Set when a request fires and cleared only by a complete call; until then both pull
     * directions and loadAddMore are ignored.
     */
    private boolean refreshing;
    /**
     * Blocks only the footer request; pulling down to refresh still works.
     */
    private boolean noAddMore;
    /**
     * Y of the last ACTION_DOWN, from which both the intercept and the release measure the drag.
     */
    private float downY;

    public PullToRefreshViewBtp(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PullToRefreshViewBtp(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    public void setNoAddMore(boolean noAddMore) {
        this.noAddMore = noAddMore;
    }

    public void onHeaderRefreshComplete() {
        refreshing = false;
    }

    public void onFooterRefreshComplete() {
        refreshing = false;
    }

    /** Asks for more, as pulling up from the end does. */
    public void loadAddMore() {
        // Skips the call while any request is running, when there is no more, or when no footer
        // listener is set.
        if (!refreshing && !noAddMore && footerListener != null) {
            refreshing = true;
            footerListener.onFooterRefresh(this);
        }
    }

    /**
     * Only the first AbsListView child counts; any other children are ignored.
     */
    private AbsListView list() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView) {
                return (AbsListView) getChildAt(i);
            }
        }
        return null;
    }

    protected boolean atTop() {
        AbsListView list = list();
        // A missing or empty list counts as being at the top, so pulling down still refreshes.
        return list == null || list.getChildCount() == 0
                || list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    protected boolean atEnd() {
        AbsListView list = list();
        if (list == null || list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        // At the end only when the last item is visible and its bottom lies within the bottom
        // padding.
        return list.getLastVisiblePosition() == list.getCount() - 1 && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            // ACTION_DOWN is never taken, so the list still receives the touch and can scroll.
            return false;
        }
        float dy = event.getY() - downY;
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // With a slop of 24px, a move 30px downward is taken only when the list is at its top; a
        // move 30px upward only when it is at its end.
        return event.getAction() == MotionEvent.ACTION_MOVE && (dy > slop && atTop() || dy < -slop && atEnd());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After an intercept, the down event went to the list, so downY normally still holds the
        // value from onInterceptTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            // At density 2 the threshold is 96px; a drag past the slop but under this length fires
            // nothing.
            float pull = 48 * getResources().getDisplayMetrics().density;
            if (dy > pull) {
                pulledDown();
            } else if (dy < -pull) {
                loadAddMore();
            }
        }
        // Returning true keeps the rest of the gesture coming here until it is released.
        return true;
    }

    /** The list was pulled down from its top: asks for a refresh. */
    protected void pulledDown() {
        // Ignored while any request, including a footer load, is still running.
        if (!refreshing && headerListener != null) {
            refreshing = true;
            headerListener.onHeaderRefresh(this);
        }
    }
}
