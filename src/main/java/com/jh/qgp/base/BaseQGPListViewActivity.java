/*
 * Base for QGP list screens whose layout holds the shared title bar, the list, the pull-to-refresh
 * container, the no-network view and the no-data view. The parent's setContentView runs getViews,
 * setViews and setListeners, so the layout must contain every id looked up here. setViews adds an
 * unselectable footer row. setListeners wires pull callbacks only for the listener interfaces the
 * subclass implements. Automatic load-more comes from the scroll listener when scrolling stops
 * near the end of the list.
 */
package com.jh.qgp.base;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.qgp.view.FooterView;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.pelmedor.commonlib.R;

/**
 * A QGP list screen: its title bar, a pull-to-refresh list with a footer, the no-network view with
 * its retry button and the no-data view. It hands the list's pulls to the screen when it listens
 * for them, and loads more on its own when the list is scrolled to its last rows while
 * isAutoLoadMore is on.
 */
public abstract class BaseQGPListViewActivity extends BaseQGPFragmentActivity {
    protected View currentView;
    protected View root;
    protected ListView listView;
    protected TextView titleName;
    protected Button back;
    protected ImageButton share;
    protected View no_netWork;
    protected Button qgp_nonetwork_clickagain;
    protected View no_data;
    protected TextView no_data_tv;
    protected FooterView footerView;
    protected PullToRefreshViewBtp pullToRefreshViewBtp;
    /**
     * This is false by default; a subclass sets it to load the next page without a pull.
     */
    protected boolean isAutoLoadMore;

    @Override
    public void getViews() {
        listView = (ListView) findViewById(R.id.gridview);
        titleName = (TextView) findViewById(R.id.include_nav_textview_title);
        back = (Button) findViewById(R.id.include_nav_save_button_return);
        share = (ImageButton) findViewById(R.id.include_nav_save_button_save);
        no_netWork = findViewById(R.id.qgp_nonetwork);
        // The button is looked up inside no_netWork, so the no-network layout must contain the
        // retry button.
        qgp_nonetwork_clickagain = (Button) no_netWork.findViewById(R.id.qgp_nonetwork_clickagain);
        no_data = findViewById(R.id.qgp_nonetdata);
        no_data_tv = (TextView) no_data.findViewById(R.id.no_data_tv);
        pullToRefreshViewBtp = (PullToRefreshViewBtp) findViewById(R.id.pulltoRefresh_commongoodslist);
    }

    @Override
    public void setViews() {
        footerView = new FooterView(this);
        // Passing false keeps the footer row from being selected; the null means the footer
        // carries no data object.
        listView.addFooterView(footerView, null, false);
    }

    @Override
    public void setListeners() {
        // The listener is tested with instanceof, so a subclass opts in to header or footer pulls
        // just by implementing the interface.
        if (this instanceof PullToRefreshViewBtp.OnHeaderRefreshListener) {
            pullToRefreshViewBtp.setOnHeaderRefreshListener((PullToRefreshViewBtp.OnHeaderRefreshListener) this);
        }
        if (this instanceof PullToRefreshViewBtp.OnFooterRefreshListener) {
            pullToRefreshViewBtp.setOnFooterRefreshListener((PullToRefreshViewBtp.OnFooterRefreshListener) this);
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // This fires only when scrolling stops, not during a fling. view.getCount includes
                // the footer, so with 20 rows plus the footer (count 21) the load starts once the
                // last visible position is 18 or more.
                if (scrollState == SCROLL_STATE_IDLE && isAutoLoadMore
                        && view.getLastVisiblePosition() >= view.getCount() - 3) {
                    pullToRefreshViewBtp.loadAddMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    protected void showLoadDialog(boolean show) {
        if (show) {
            showLoaddingDialog();
        } else {
            dissmissLoaddingDialog();
        }
    }

    /**
     * The text changes only when the view is shown; hiding it leaves the old text in place.
     */
    protected void ShowNoDataView(boolean show, String desc) {
        no_data.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            no_data_tv.setText(desc);
        }
    }
}
