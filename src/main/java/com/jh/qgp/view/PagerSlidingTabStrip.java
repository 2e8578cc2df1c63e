/*
 * Keeps its tabs in step with one ViewPager. Tabs are rebuilt from the adapter whenever it reports
 * a data change, and a page change re-colours the tabs and scrolls the chosen one to the middle.
 * currentPosition is shared between select() and onDraw(), which underlines that tab. setViewPager
 * must be called before anything else, because notifyDataSetChanged reads the pager without a null
 * check.
 */
package com.jh.qgp.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for a ViewPager, one per page titled with the adapter's page title; the current
 * tab is red and underlined, tapping a tab shows its page, and the row follows the pager's pages
 * and page changes. Its only child is the LinearLayout holding the tabs.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private static final int SELECTED_COLOR = Color.parseColor("#F53434");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    /**
     * Holds one TextView per page, in page order, so a child index equals the page index.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int tabPadding;

    private ViewPager pager;
    /**
     * The adapter the observer is registered with, kept so the observer can be moved when the
     * pager gets a new adapter.
     */
    private PagerAdapter observedAdapter;
    /**
     * Index of the underlined tab; onDraw reads it to draw the indicator.
     */
    private int currentPosition;

    /**
     * Rebuilds the tabs whenever the observed adapter reports a change.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the tab row to at least the strip's width when the tabs are narrower than the
        // strip.
        setFillViewport(true);
        // Needed for onDraw to run, since the indicator is drawn there and not by any child.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        // Converted once at construction: 2dp is 6px at density 3.
        indicatorHeight = dp(2);
        tabPadding = dp(12);
        indicatorPaint.setColor(SELECTED_COLOR);
        indicatorPaint.setStyle(Paint.Style.FILL);
    }

    /** Shows the tabs of this pager's pages and follows it from now on. */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Rejected before any listener is added, though the pager field is already set.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        notifyDataSetChanged();
    }

    /** Makes the tabs again from the pager's adapter. */
    public void notifyDataSetChanged() {
        PagerAdapter adapter = pager.getAdapter();
        // The observer is moved only when the adapter differs, so repeated rebuilds against the
        // same adapter never register it twice.
        if (adapter != observedAdapter) {
            if (observedAdapter != null) {
                observedAdapter.unregisterDataSetObserver(dataObserver);
            }
            observedAdapter = adapter;
            adapter.registerDataSetObserver(dataObserver);
        }
        // Every tab is recreated, so titles and count always match the adapter after this call.
        tabsContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        // Restores colour, scroll position and indicator for the pager's current page after the
        // rebuild.
        select(pager.getCurrentItem());
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only moves the pager; the tab is highlighted later by the page change listener
                // calling select().
                pager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private void select(int position) {
        currentPosition = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab: with its left at 300, a width of 100 and a strip 400 wide, the
            // scroll target is 300 - 150 = 150; a negative target for the first tabs is clamped by
            // the scroll view.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        // Redraws so onDraw moves the underline to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null when there are no tabs yet or the position is out of range, so nothing is drawn.
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null || isInEditMode()) {
            return;
        }
        int height = getHeight();
        // Fills the bottom indicatorHeight pixels under the tab, from its left edge to its right,
        // in content coordinates that scroll with the tabs.
        canvas.drawRect(tab.getLeft(), height - indicatorHeight, tab.getRight(), height, indicatorPaint);
    }

    private int dp(float value) {
        // Rounds down by the int cast: 12dp at density 1.5 gives 18px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
