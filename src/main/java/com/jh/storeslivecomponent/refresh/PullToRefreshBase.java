/*
 * The content sits between two hidden labels in a horizontal row. onInterceptTouchEvent claims a
 * gesture once it moves mostly sideways past the touch slop, towards an end the content already
 * shows. onTouchEvent then drags the content at half the finger's distance and, on release beyond
 * a quarter of the width, calls the listener. pulling stays set after that call until
 * onRefreshComplete or the next touch down, so the listener should call onRefreshComplete when its
 * refresh ends.
 */
package com.jh.storeslivecomponent.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view that can be pulled sideways past either end of its content: a pull past the start or the end,
 * let go far enough, asks the listener to refresh in that mode. The head and foot labels tell which ends
 * have more to load.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    protected final TextView headView;
    protected final TextView footView;
    private OnRefreshListener<T> listener;
    /**
     * Set when a pull is recognised; PULL_FROM_START until the first one.
     */
    private Mode currentMode = Mode.PULL_FROM_START;
    private boolean showHeadeView, showFootView;
    private final int touchSlop;
    private float downX, downY;
    /**
     * True while this view owns the current gesture.
     */
    private boolean pulling;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headView = label(context, "‹ 上一页");
        footView = label(context, "下一页 ›");
        // Called from this constructor, before any subclass fields are initialised, so
        // createRefreshableView must not rely on them.
        refreshableView = createRefreshableView(context, attrs);
        addView(headView);
        // Zero width with weight 1 gives the content all the space the visible labels leave.
        addView(refreshableView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(footView);
    }

    private static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        // One em wide, so the label's text wraps one character per line down the side.
        label.setEms(1);
        label.setVisibility(GONE);
        return label;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the content shows its start (its end), so that a further pull is a pull to refresh. */
    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public Mode getCurrentMode() {
        return currentMode;
    }

    public boolean isShowHeadeView() {
        return showHeadeView;
    }

    public void setShowHeadeView(boolean show) {
        showHeadeView = show;
        controlLoadLayout();
    }

    public boolean isShowFootView() {
        return showFootView;
    }

    public void setShowFootView(boolean show) {
        showFootView = show;
        controlLoadLayout();
    }

    /** Shows the head label at the content's start and the foot label at its end, where there is more. */
    public void controlLoadLayout() {
        // A label needs both its flag and the content to be at that end.
        headView.setVisibility(showHeadeView && isReadyForPullStart() ? VISIBLE : GONE);
        footView.setVisibility(showFootView && isReadyForPullEnd() ? VISIBLE : GONE);
    }

    public void onRefreshComplete() {
        pulling = false;
        // Puts the content back and re-checks the labels, since a refresh can change which ends
        // have more.
        refreshableView.setTranslationX(0);
        controlLoadLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            // Each new gesture starts unclaimed.
            pulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - downX;
            // Example: slop 16, dx 30, dy 10 claims a pull from the start if the content is at its
            // start; dx 30, dy 40 is left to the content.
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)
                    && (dx > 0 ? isReadyForPullStart() : isReadyForPullEnd())) {
                pulling = true;
                currentMode = dx > 0 ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
            }
        }
        // Returning true hands the rest of the gesture to onTouchEvent.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return false;
        }
        float dx = event.getX() - downX;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Half the finger's travel: 100 px moves the content 50 px.
            refreshableView.setTranslationX(dx / 2);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            refreshableView.setTranslationX(0);
            // On an 800 px wide view the finger must travel over 200 px; a shorter pull, or no
            // listener, just springs back.
            if (Math.abs(dx) > getWidth() / 4f && listener != null) {
                listener.onRefresh(this);
            } else {
                pulling = false;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            onRefreshComplete();
        }
        return true;
    }
}
