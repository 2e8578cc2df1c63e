/*
 * Wraps a ViewPager made in code: the start is ready on the first card and the end on the last.
 * The labels are re-checked whenever a new card is selected.
 */
package com.jh.storeslivecomponent.refresh;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** A pager of cards that can be pulled past its first card or its last. */
public class PullToRefreshViewPager extends PullToRefreshBase<ViewPager> {
    public PullToRefreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                controlLoadLayout();
            }
        });
    }

    @Override
    protected ViewPager createRefreshableView(Context context, AttributeSet attrs) {
        return new ViewPager(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getCurrentItem() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ViewPager pager = getRefreshableView();
        // No adapter, or an empty one (item 0 >= -1), counts as being at the end.
        return pager.getAdapter() == null || pager.getCurrentItem() >= pager.getAdapter().getCount() - 1;
    }
}
