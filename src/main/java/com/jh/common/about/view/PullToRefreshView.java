package com.jh.common.about.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.utils.DateUtils;
import com.pelmedor.commonlib.R;

import java.util.Date;

/**
 * Holds a list between a header and a footer line: pulling the list down from its top asks for a
 * refresh (the header listener) and the header then tells the last refresh time; pulling it up
 * from its end asks for more (the footer listener) unless there is no more.
 */
public class PullToRefreshView extends LinearLayout {
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    /** onFooterRefreshComplete's states: more can be loaded, or there is no more. */
    private static final int NO_MORE = -12;

    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;
    private TextView header;
    private TextView footer;
    private String lastRefresh;
    private boolean refreshing;
    private boolean noAddMore;
    private float downY;

    public PullToRefreshView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        header = line(R.string.news_pull_refresh);
        footer = line(R.string.news_pull_more);
        addView(header);
    }

    private TextView line(int text) {
        TextView line = new TextView(getContext());
        line.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        line.setPadding(padding, padding, padding, padding);
        line.setText(text);
        return line;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(footer);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    public void setNoAddMore(boolean noAddMore) {
        this.noAddMore = noAddMore;
        footer.setText(noAddMore ? R.string.news_no_more : R.string.news_pull_more);
    }

    /** Refreshes as pulling down does. */
    public void headerRefreshing() {
        if (!refreshing && headerListener != null) {
            refreshing = true;
            header.setText(R.string.news_refreshing);
            headerListener.onHeaderRefresh(this);
        }
    }

    public void onHeaderRefreshComplete() {
        refreshing = false;
        header.setText(lastRefresh == null ? getContext().getString(R.string.news_pull_refresh)
                : getContext().getString(R.string.news_last_refresh, lastRefresh));
    }

    /** The refresh is done; the data is of that time (null: of now). */
    public void onHeaderRefreshComplete(Date time) {
        lastRefresh = DateUtils.getDateToString("MM-dd HH:mm", time == null ? new Date() : time);
        onHeaderRefreshComplete();
    }

    public void onFooterRefreshComplete() {
        refreshing = false;
        setNoAddMore(noAddMore);
    }

    /** The load is done: -10, more can be loaded; -12, there is no more. */
    public void onFooterRefreshComplete(int state) {
        refreshing = false;
        setNoAddMore(state == NO_MORE);
    }

    private void loadAddMore() {
        if (!refreshing && !noAddMore && footerListener != null) {
            refreshing = true;
            footer.setText(R.string.news_loading_more);
            footerListener.onFooterRefresh(this);
        }
    }

    private AbsListView list() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView) {
                return (AbsListView) getChildAt(i);
            }
        }
        return null;
    }

    private boolean atTop() {
        AbsListView list = list();
        return list == null || list.getChildCount() == 0
                || list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    private boolean atEnd() {
        AbsListView list = list();
        if (list == null || list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() == list.getCount() - 1 && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        float dy = event.getY() - downY;
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return event.getAction() == MotionEvent.ACTION_MOVE && (dy > slop && atTop() || dy < -slop && atEnd());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            float pull = 48 * getResources().getDisplayMetrics().density;
            if (dy > pull) {
                headerRefreshing();
            } else if (dy < -pull) {
                loadAddMore();
            }
        }
        return true;
    }
}
