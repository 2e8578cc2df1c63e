package com.jh.qgp.view.xrv;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.qgp.view.xrv.recyclerview.BaseRecyclerAdapter;

/**
 * Holds one content view (usually a RecyclerView). Pulling the content down from its top past a
 * threshold refreshes (SimpleXRefreshListener.onRefresh; mPullRefreshing stays true until
 * stopRefresh). With silent load-more on, scrolling a RecyclerView child to within preLoadCount
 * rows of its end asks for more (onLoadMore) until stopLoadMore, unless the load is complete.
 * The API follows the open-source XRefreshView library, plus setIs_jump_DownEvent.
 */
public class XRefreshView extends LinearLayout {

    /** True from the start of a refresh until stopRefresh. */
    public boolean mPullRefreshing;

    private final TextView headerView;
    private final int refreshHeight;
    private final int touchSlop;

    private SimpleXRefreshListener listener;
    private RecyclerView recyclerView;

    private boolean pullRefreshEnable = true;
    private boolean autoLoadMore = true;
    private boolean silenceLoadMore;
    private boolean pullUpWhenLoadCompleted = true;
    private int preLoadCount;
    private boolean loadComplete;
    private boolean pullLoading;

    private boolean interceptDisabled;
    private boolean jumpDownEvent;
    private boolean pulling;
    private float startY;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(Color.parseColor("#999999"));
        addView(headerView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * Callbacks of the refresh view; override what is needed.
     */
    public static class SimpleXRefreshListener {
        public void onRefresh() {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /** Whether reaching the end asks for more by itself; off, the end never loads more. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** Turns on loading more when a RecyclerView child is scrolled near its end. */
    public void setSilenceLoadMore(boolean silenceLoadMore) {
        this.silenceLoadMore = silenceLoadMore;
    }

    /** How many rows before the end the next page is asked for. */
    public void setPreLoadCount(int preLoadCount) {
        this.preLoadCount = Math.max(0, preLoadCount);
    }

    /** Whether more may still be asked for after setLoadComplete(true). */
    public void enablePullUpWhenLoadCompleted(boolean enable) {
        pullUpWhenLoadCompleted = enable;
    }

    /** Marks that there is no more data (true) or that there may be again (false). */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        if (complete) {
            pullLoading = false;
        }
        updateFooter();
    }

    public boolean hasLoadCompleted() {
        return loadComplete;
    }

    /** While true, touches go to the content only and pulling down does not refresh. */
    public void disallowInterceptTouchEvent(boolean disallow) {
        interceptDisabled = disallow;
    }

    /**
     * With true, the next move of the current gesture is taken as its start, so a pull that becomes
     * possible midway (e.g. once a collapsing header is fully open) is measured from there.
     */
    public void setIs_jump_DownEvent(boolean jump) {
        jumpDownEvent = jump;
    }

    /** Shows the refresh header and calls onRefresh, unless a refresh or load-more is running. */
    public void startRefresh() {
        if (!pullRefreshEnable || mPullRefreshing || pullLoading) {
            return;
        }
        beginRefresh();
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        setHeader(0, "");
    }

    public void stopLoadMore() {
        pullLoading = false;
        updateFooter();
    }

    private void beginRefresh() {
        mPullRefreshing = true;
        setHeader(refreshHeight, "正在刷新…");
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void setHeader(int height, String text) {
        headerView.setText(text);
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            headerView.setLayoutParams(params);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (recyclerView == null && child instanceof RecyclerView) {
            recyclerView = (RecyclerView) child;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    checkLoadMore();
                }
            });
        }
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void checkLoadMore() {
        if (!silenceLoadMore || !autoLoadMore || listener == null || mPullRefreshing || pullLoading
                || (loadComplete && !pullUpWhenLoadCompleted)) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (adapter == null || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int count = adapter instanceof BaseRecyclerAdapter
                ? ((BaseRecyclerAdapter) adapter).getAdapterItemCount() : adapter.getItemCount();
        if (count == 0) {
            return;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (last != RecyclerView.NO_POSITION && last >= count - 1 - preLoadCount) {
            pullLoading = true;
            updateFooter();
            listener.onLoadMore(silenceLoadMore);
        }
    }

    private void updateFooter() {
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof BaseRecyclerAdapter)) {
            return;
        }
        View footer = ((BaseRecyclerAdapter) recyclerView.getAdapter()).getCustomLoadMoreView();
        if (footer instanceof CustomFooterView) {
            CustomFooterView footerView = (CustomFooterView) footer;
            if (pullLoading) {
                footerView.onStateLoading();
            } else if (loadComplete) {
                footerView.onStateComplete();
            } else {
                footerView.onStateReady();
            }
        }
    }

    private boolean canPull() {
        View content = getContentView();
        return pullRefreshEnable && !interceptDisabled && !mPullRefreshing && !pullLoading
                && content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                pulling = false;
                jumpDownEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (jumpDownEvent) {
                    jumpDownEvent = false;
                    startY = ev.getY();
                    break;
                }
                if (!pulling && ev.getY() - startY > touchSlop && canPull()) {
                    pulling = true;
                    startY = ev.getY();
                    // The content stops handling this gesture; the rest of it drives the header.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (pulling) {
                    int height = (int) Math.max(0, (ev.getY() - startY) / 2);
                    setHeader(height, height >= refreshHeight ? "松开刷新" : "下拉刷新");
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && headerView.getLayoutParams().height >= refreshHeight && listener != null) {
                        beginRefresh();
                    } else {
                        setHeader(0, "");
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
