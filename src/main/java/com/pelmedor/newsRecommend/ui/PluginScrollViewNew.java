/*
 * Builds a horizontal row of text tabs, one per entry given to setTestList, inside one
 * LinearLayout that the constructor makes the scroll view's only child. A tap on a tab turns the
 * pager from setViewPager to that tab's index without animation, so setViewPager must come before
 * any tap. buttonSelected marks one tab selected and centres it.
 */
package com.pelmedor.newsRecommend.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmedor.commonlib.R;
import com.pelmedor.newsRecommend.model.EditPartInfo;

import java.util.List;

/**
 * The parts' tab strip: one tab a part, by name; a tapped tab turns the pager to its page and the
 * selected tab is marked and scrolled into view.
 */
public class PluginScrollViewNew extends HorizontalScrollView {
    /**
     * Fixed for the view's life, so setTestList empties and refills it instead of replacing it.
     */
    private final LinearLayout tabs;
    private ChildViewPager viewPager;

    public PluginScrollViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    public void setViewPager(ChildViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setTestList(List<EditPartInfo> list) {
        tabs.removeAllViews();
        // 12 dp in pixels: at density 2.0 each tab gets 24 px on either side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < list.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setId(R.id.news_part_tab);
            tab.setText(list.get(i).getPartName());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // A colour state list, so the text colour follows the selected state that
            // buttonSelected sets.
            tab.setTextColor(getResources().getColorStateList(R.color.main_tab_text));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position, false);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void buttonSelected(int position) {
        // Any position outside the tab range leaves every tab unselected.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == position);
        }
        if (position < tabs.getChildCount()) {
            final View tab = tabs.getChildAt(position);
            // Posted so the scroll runs after pending layout, when the tab's left edge and width
            // are known.
            post(new Runnable() {
                @Override
                public void run() {
                    // Puts the tab's centre at the view's centre: view 1000 wide, tab at left 1200
                    // and 200 wide, target 1200 - 400 = 800.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }
}
