/*
 * Shows recommended goods in a two-column RecyclerView and feeds paging state to a host list.
 * Construction builds the controller and model, then inflates the layout. Attaching registers the
 * view on the shared event controller and starts a first-page load; detaching unregisters it. The
 * controller answers with a ShoppingCartRecommendEvent tagged with this view's model.
 * onEventMainThread filters on that tag, then fills the adapter, reports paging state through a
 * ListViewEvent on EventControler.getDefault(), or hides the block. refreshList lets the host ask
 * for a fresh first page or for the next page.
 */
package com.jh.qgp.goodsactive.recommend;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.app.util.CommonUtils;
import com.jh.eventControler.EventControler;
import com.jh.goodslisttemplate.utils.SpaceItemDecoration;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.yjrecommend.RecommendGoodsListAdapter;
import com.jh.qgp.goods.yjrecommend.RecommendGoodsListViewController;
import com.jh.qgp.goods.yjrecommend.RecommendGoodsListViewModel;
import com.jh.qgp.goods.yjrecommend.ShoppingCartRecommendEvent;
import com.jh.qgp.goods.yjrecommend.YJRecommendResDTO;
import com.jh.qgp.goodsactive.interfaces.SecondsKillActiveInterface;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.view.FooterView;
import com.jh.templateinterface.event.ListViewEvent;
import com.jh.templateinterface.interfaces.IViewCallBack;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.view.IListView;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * Home-page block showing recommended goods in a two-column grid. It loads when attached and hides
 * itself, and asks its host to hide it, when a first-page load fails or returns no items.
 */
public class HomeRecommendGoodsListView extends LinearLayout implements IListView {

    private Context mContext;
    private RecommendGoodsListViewController controller;
    private RecommendGoodsListViewModel model;
    private View view;
    private IViewCallBack callBack;
    private TextView title;
    private LinearLayout view_discount_rankinglist_ll;
    private RecommendGoodsListAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * Column count shared by the grid layout manager and the spacing decoration, so the gaps line
     * up with the columns.
     */
    private static final int Grid_Num = 2;
    private JHMenuItem business;
    private String componentName;
    /**
     * Handed to the host through getFooterView.
     */
    private FooterView footerview;

    public HomeRecommendGoodsListView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        // With no shop id from a caller, the XML constructors use the app id as the model's home
        // shop id.
        initMVC(context, AppSystem.getInstance().getAppId());
        initView(context);
    }

    public HomeRecommendGoodsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initMVC(context, AppSystem.getInstance().getAppId());
        initView(context);
    }

    public HomeRecommendGoodsListView(Context context, JHMenuItem jhMenuItem, String componentName, IViewCallBack callBack, String homeShopId) {
        super(context);
        this.mContext = context;
        this.business = jhMenuItem;
        this.componentName = componentName;
        this.callBack = callBack;
        initMVC(context, homeShopId);
        initView(context);
    }

    private void initMVC(Context context, String homeShopId) {
        controller = new RecommendGoodsListViewController(context);
        controller.setEventHandler(CoreApi.getInstance().getEventControler());
        model = new RecommendGoodsListViewModel();
        model.setHomeShopId(homeShopId);
        controller.setmIBaseModel(model);
    }

    private void initView(Context context) {
        view = LayoutInflater.from(context).inflate(
                R.layout.qgp_view_home_recommendgoodslist, this, true);
        title = (TextView) view.findViewById(R.id.discount_rankinglist_title_tv);
        findViewById(R.id.discount_rankinglist_title_rl).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the details screen with the block title and the model's home shop id;
                // componentName is null for views built from XML.
                SecondsKillActiveInterface.startSecondsKillDetailsActivity(mContext, componentName, model.getHomeShopId());
            }
        });

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);

        footerview = new FooterView(context);
        footerview.setStatus(1);

        setTitle();
        initHorizaontal(context, view);
    }

    private void setTitle() {
        if (!TextUtils.isEmpty(componentName)) {
            title.setText(componentName);
        }
    }

    /**
     * 初始化商品列表（两列网格的RecyclerView）
     */
    private void initHorizaontal(Context context, View view) {
        view_discount_rankinglist_ll = (LinearLayout) view.findViewById(R.id.view_discount_rankinglist_ll);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Nested scrolling is turned off below so that scrolling is left to the enclosing page
        // rather than handled by the grid itself.
        GridLayoutManager layoutManager = new GridLayoutManager(context, Grid_Num);
        // Spacings of 15 dp and 6 dp are converted to pixels for this device; the column count
        // lets the decoration know each item's column.
        recyclerView.addItemDecoration(new SpaceItemDecoration(CommonUtils.dp2px(context, 15), CommonUtils.dp2px(context, 6), Grid_Num));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void getDataByNet() {
        // The boolean flag is true only for first-page loads, where it is paired with INIT_LOAD,
        // and the tag is "home" in every call.
        controller.getShoppongCartRecommendItems(true, ActionModeEnum.INIT_LOAD, "home");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering before the load means the view is already listening when the result event
        // arrives.
        CoreApi.getInstance().getEventControler().register(this);
        getDataByNet();
    }

    @Override
    protected void onDetachedFromWindow() {
        CoreApi.getInstance().getEventControler().unregister(this);
        super.onDetachedFromWindow();
    }

    public void onEventMainThread(ShoppingCartRecommendEvent event) {
        // Only events tagged with this view's own model are handled, so several instances can
        // share one event controller.
        if (event.getTag() != null && event.getTag().equals(model)) {
            if (event.getMode().equals(ActionModeEnum.UP_LOAD)) {
            }
            // A successful load with an empty list is treated as a failure and hides the block; a
            // failed next page keeps the goods shown and tells the host the load has ended.
            if (event.isSuccess() && !DataUtils.isListEmpty(model.getRecommendData())) {
                // The host is told of the success, together with isLoadMore, before the adapter is
                // updated with the model's current list.
                notifyRefreshListener();
                showView(model.getRecommendData());
            } else if (event.getMode().equals(ActionModeEnum.UP_LOAD)) {
                // Unlike notifyRefreshListener, success is not set here, so the host ends its
                // loading state while the items already shown stay in place.
                ListViewEvent lEvent = new ListViewEvent("", 0);
                lEvent.setLoaded(model.isLoadMore());
                EventControler.getDefault().post(lEvent);
            } else {
                showFailedView();
            }
        }
    }

    private void showFailedView() {
        // Hides the inner container and then asks the host through callBack to hide the whole
        // component; callBack is null for views built from XML, so only the container is hidden
        // there.
        view_discount_rankinglist_ll.setVisibility(GONE);
        if (callBack != null) {
            callBack.setGone();
        }
    }

    public void showView(List<YJRecommendResDTO.YJRecommendDTO> list) {
        // The adapter is created once, from the first list; later results go to the adapter's
        // notifyDataSetChanged(list) instead of replacing it.
        if (mAdapter == null) {
            mAdapter = new RecommendGoodsListAdapter(mContext, list);
            recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged(list);
        }
    }

    @Override
    public void changeData(String array) {

    }

    @Override
    public void refreshList(int mode) {
        // Mode 1 requests a fresh first page and mode 2 requests the next page; any other value
        // does nothing.
        if (mode == 1) {
            controller.getShoppongCartRecommendItems(true, ActionModeEnum.INIT_LOAD, "home");
        } else if (mode == 2) {
            controller.getShoppongCartRecommendItems(false, ActionModeEnum.UP_LOAD, "home");
        }
    }

    private void notifyRefreshListener() {
        // Posted after each successful load, with isLoadMore telling the host whether more pages
        // may follow.
        ListViewEvent lEvent = new ListViewEvent("", 0);
        lEvent.setSuccess(true);
        lEvent.setLoaded(model.isLoadMore());
        EventControler.getDefault().post(lEvent);
    }

    @Override
    public void setItemClick() {

    }

    @Override
    public void unregister() {

    }

    @Override
    public void setListView(String homeView) {

    }

    @Override
    public View getFooterView() {
        return footerview;
    }
}
