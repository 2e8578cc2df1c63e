/*
 * Builds the list screen's views and hands every user action to the ITemplateAction set in
 * newInstance. Order taps call its sort methods, pull down calls reLoadData, pull up or scrolling
 * to the last goods calls getInfoUp, and a goods tap calls onItemClick. The implementation reports
 * each finished load through refreshComplete. That method uses the nextPage flag, set on pull up,
 * to choose between resetting the grid and keeping its scroll, and hasMore to allow further
 * paging.
 */
package com.jh.goodslisttemplate.common.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.goodslisttemplate.common.adapter.CommonTemplateYJAdapter;
import com.jh.goodslisttemplate.common.view.BaseGridviewForFooterViewAdapter;
import com.jh.goodslisttemplate.common.view.ChooseConditionYJView;
import com.jh.goodslisttemplate.interfaces.ISingleMulChange;
import com.jh.goodslisttemplate.interfaces.ITemplateAction;
import com.jh.goodslisttemplate.interfaces.ITemplateTitleChanged;
import com.jh.qgp.view.PullToRefreshViewBtp;
import com.pelmedor.commonlib.R;

/**
 * The list template's fragment: the order bar (综合, 销量, 价格), the filter pop-up, the one or two
 * column switch and the goods grid with pull to refresh and paging; its implementation loads and
 * binds the goods and is told of each tap.
 */
public class GoodsListTemplateFragment extends Fragment implements View.OnClickListener,
        PullToRefreshViewBtp.OnHeaderRefreshListener, PullToRefreshViewBtp.OnFooterRefreshListener {
    private ITemplateAction action;
    private ITemplateTitleChanged titleChanged;
    private ListAdapter adapter;
    private GridView grid;
    private PullToRefreshViewBtp refresh;
    private TextView empty;
    private TextView switchView;
    private TextView[] orders;
    private ChooseConditionYJView chooseView;
    /**
     * True when the grid shows one column; it starts false, with two columns.
     */
    private boolean isSingle;
    private boolean hasMore;
    /**
     * Set when a pull-up load starts and cleared when refreshComplete reports its end.
     */
    private boolean nextPage;

    public static GoodsListTemplateFragment newInstance(ITemplateAction action, ITemplateTitleChanged titleChanged) {
        GoodsListTemplateFragment fragment = new GoodsListTemplateFragment();
        fragment.action = action;
        fragment.titleChanged = titleChanged;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.template_fragment_goods_list, container, false);
        grid = (GridView) view.findViewById(R.id.template_grid);
        refresh = (PullToRefreshViewBtp) view.findViewById(R.id.template_refresh);
        empty = (TextView) view.findViewById(R.id.template_empty);
        switchView = (TextView) view.findViewById(R.id.template_switch);
        orders = new TextView[] {(TextView) view.findViewById(R.id.template_order_normal),
                (TextView) view.findViewById(R.id.template_order_sales), (TextView) view.findViewById(R.id.template_order_price)};
        // If the implementation has no adapter of its own, its goods are bound into the template's
        // grid adapter.
        adapter = action.getAdapter();
        if (adapter == null) {
            adapter = new CommonTemplateYJAdapter(action);
        }
        grid.setAdapter(adapter);
        // The switch is shown only for an adapter that can change its item layout, which the cast
        // in onClick relies on.
        switchView.setVisibility(adapter instanceof ISingleMulChange ? View.VISIBLE : View.GONE);
        chooseView = new ChooseConditionYJView(getActivity(), view.findViewById(R.id.template_order_bar),
                view.findViewById(R.id.template_filter_background), action);
        chooseView.setCallback(action);
        if (titleChanged != null) {
            // The title bar's height is handed to the filter pop-up.
            chooseView.setExtraHeight(titleChanged.getTitleHeight());
        }
        for (TextView order : orders) {
            order.setOnClickListener(this);
        }
        orders[0].setSelected(true);
        view.findViewById(R.id.template_order_filter).setOnClickListener(this);
        switchView.setOnClickListener(this);
        refresh.setOnHeaderRefreshListener(this);
        refresh.setOnFooterRefreshListener(this);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Rows past the goods, such as a footer, are ignored: with 10 goods, a tap at
                // position 10 does nothing.
                if (position < action.getDataCount()) {
                    action.onItemClick(position);
                }
            }
        });
        grid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView list, int state) {
                // Paging starts once scrolling stops with the last goods in view, and only while
                // the last load said more exist: with 20 goods, a last visible position of 19
                // triggers it.
                if (state == SCROLL_STATE_IDLE && hasMore && list.getLastVisiblePosition() >= action.getDataCount() - 1) {
                    refresh.loadAddMore();
                }
            }

            @Override
            public void onScroll(AbsListView list, int first, int visible, int total) {
            }
        });
        // The first load runs only when the implementation has no goods, so a view made again over
        // loaded data does not fetch again.
        if (action.getDataCount() == 0) {
            action.getInitInfo();
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.template_order_filter) {
            chooseView.getPopupWindow();
        } else if (v == switchView) {
            isSingle = !isSingle;
            grid.setNumColumns(isSingle ? 1 : 2);
            // The label names the layout that a further tap switches to.
            switchView.setText(isSingle ? R.string.template_two_columns : R.string.template_one_column);
            ((ISingleMulChange) adapter).changeItemLayout(isSingle);
        } else {
            // Exactly one order button is selected afterwards.
            for (TextView order : orders) {
                order.setSelected(order == v);
            }
            if (v == orders[0]) {
                action.norSort();
            } else if (v == orders[1]) {
                action.salesSort();
            } else {
                action.priceSort();
            }
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshViewBtp view) {
        action.reLoadData();
    }

    @Override
    public void onFooterRefresh(PullToRefreshViewBtp view) {
        if (adapter instanceof BaseGridviewForFooterViewAdapter) {
            ((BaseGridviewForFooterViewAdapter) adapter).showFooterView(View.VISIBLE);
        }
        // Marks the coming refreshComplete as a next-page load.
        nextPage = true;
        action.getInfoUp();
    }

    /**
     * A load has ended: shows the goods (a new first page from its top), whether more can be
     * loaded, and the failure's message or the empty view.
     */
    public void refreshComplete(boolean success, boolean hasMore, String message) {
        this.hasMore = hasMore;
        refresh.onHeaderRefreshComplete();
        refresh.onFooterRefreshComplete();
        refresh.setNoAddMore(!hasMore);
        if (adapter instanceof BaseGridviewForFooterViewAdapter) {
            ((BaseGridviewForFooterViewAdapter) adapter).showFooterView(View.GONE);
        }
        // Only a successful load that was not a next page starts the grid over; failures and next
        // pages keep the current rows in place.
        if (success && !nextPage) {
            // set again, the grid drops its scroll position (a data change keeps it)
            grid.setAdapter(adapter);
        } else {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
        nextPage = false;
        boolean none = action.getDataCount() == 0;
        empty.setVisibility(none ? View.VISIBLE : View.GONE);
        empty.setText(success ? getString(R.string.template_no_goods) : message);
        // With goods still shown the empty view is hidden, so the failure goes to a toast; a
        // detached fragment has no activity to show it.
        if (!success && !none && getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
