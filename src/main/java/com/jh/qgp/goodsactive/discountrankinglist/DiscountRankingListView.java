/*
 * Embeds a compact copy of the discount ranking in a templated page: a title row and a
 * non-scrolling vertical list of every product returned. Attaching the view to a window registers
 * it with the shared event controller and starts a request, and detaching unregisters it. The
 * result arrives as a SecondsKillEvent tagged with this view's model. A non-empty list fills the
 * titles and the adapter, while a failure or an empty list hides the block and tells the template
 * callback to hide the component. Tapping the title row or its icon opens
 * DiscountRankingListActivity, passing the component name as its title.
 */
package com.jh.qgp.goodsactive.discountrankinglist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsactive.event.SecondsKillEvent;
import com.jh.qgp.utils.DataUtils;
import com.jh.templateinterface.interfaces.IViewCallBack;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.view.IListView;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 推广热卖View
 */
public class DiscountRankingListView extends LinearLayout implements IListView {
    private Context mContext;
    private LinearLayout view_discount_rankinglist_ll;
    private RecyclerView recyclerView;


    private IViewCallBack callBack;// 回调模板集合对象
    private String componentName;// 模板名
    private JHMenuItem business;// 悦惠项

    private DisRankingListViewController controller;
    private DisRankingListViewModel model;

    private TextView title;
    private TextView extra_title_tv;

    private View view;

    /**
     * The two layout constructors build no controller or model; only the two component
     * constructors call initMVC, and they do so before initView.
     */
    public DiscountRankingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView(context);
    }

    public DiscountRankingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    public DiscountRankingListView(Context context, JHMenuItem business,
                                   String componentName, IViewCallBack callBack, String homeShopId) {
        super(context);
        this.mContext = context;
        this.business = business;
        this.componentName = componentName;
        this.callBack = callBack;
        initMVC(context, homeShopId);
        initView(context);
    }

    public DiscountRankingListView(Context context, JHMenuItem business,
                                   String componentName, IViewCallBack callBack, String homeShopId,
                                   int viewTopOutHeight, int viewBottomHeight) {
        super(context);
        this.mContext = context;
        this.business = business;
        this.componentName = componentName;
        this.callBack = callBack;
        initMVC(context, homeShopId);
        initView(context);
    }

    /**
     * Attaches this view's own model to the controller; events are later matched to this view by
     * having that model as their tag.
     */
    private void initMVC(Context context, String homeShopId) {
        controller = new DisRankingListViewController(context);
        controller.setEventHandler(CoreApi.getInstance().getEventControler());
        model = new DisRankingListViewModel();
        model.setHomeShopId(homeShopId);
        controller.setmIBaseModel(model);
    }

    private void initView(Context context) {
        // Inflated with attachToRoot true, so the returned view is this LinearLayout itself and
        // the layout params set below apply to it.
        view = LayoutInflater.from(context).inflate(
                R.layout.qgp_view_home_discountrankinglist, this, true);
        title = view.findViewById(R.id.discount_rankinglist_title_tv);
        extra_title_tv = view.findViewById(R.id.extra_title_tv);
        // 跳转到排行榜界面
        findViewById(R.id.discount_rankinglist_title_rl).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DiscountRankingListActivity.class);
                // The component name becomes the activity's title; when it is null or empty the
                // activity uses its default heading.
                intent.putExtra("titlename", componentName);
                mContext.startActivity(intent);
            }
        });
        findViewById(R.id.discount_rankinglist_title_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DiscountRankingListActivity.class);
                intent.putExtra("titlename", componentName);
                mContext.startActivity(intent);
            }
        });

        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParam);
        setTitle();
        initList(context, view);
    }

    /**
     * 设置标题
     */
    private void setTitle() {
        // An empty component name keeps the layout's title text until the model supplies one.
        if (!TextUtils.isEmpty(componentName)) {
            title.setText(componentName);
        }
    }

    /**
     * 初始化列表
     */
    @SuppressLint("NewApi")
    private void initList(Context context, View view) {
        view_discount_rankinglist_ll = view.findViewById(R.id.view_discount_rankinglist_ll);

        recyclerView = view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the list does not pass its scroll deltas to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 请求接口获取列表数据
     */
    private void getDataByNet() {
        // Unlike the activity, no item count or cache flag is set here, so the controller's own
        // defaults decide what is requested.
        controller.getInitInfo();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // For down, up and move the parent is allowed to keep intercepting, so a scrolling parent
        // can still take over gestures that start on this block; the interception decision itself
        // is left to the default.
        int action = event.getAction();
        if (action == (MotionEvent.ACTION_DOWN)) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        if (action == (MotionEvent.ACTION_UP)) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        if (action == (MotionEvent.ACTION_MOVE)) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration comes before the request so that the view is already listening when the
        // result event is posted; every attach triggers a fresh request.
        CoreApi.getInstance().getEventControler().register(this);
        getDataByNet();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Once detached, the view no longer receives events; a later attach registers it and loads
        // again.
        CoreApi.getInstance().getEventControler().unregister(this);
        super.onDetachedFromWindow();
    }

    public void onEventMainThread(SecondsKillEvent event) {
        // Only results tagged with this view's model are handled, so results requested by another
        // model are ignored.
        if (event.getTag() != null && event.getTag().equals(model)) {
            if (event.isSuccess()) {
                showSuccessView();
            } else {
                showFailedView();
            }
        }
    }

    private void showFailedView() {
        // The whole list block is hidden, and the template is told through its callback, when one
        // was given, to hide this component.
        view_discount_rankinglist_ll.setVisibility(View.GONE);
        if (callBack != null) {
            callBack.setGone();
        }
    }

    private void showSuccessView() {
        List<HotRecommendListResDTO.ComdtyDTO> list = model.getHotRecommendList();
        // An empty list is handled as a failure, so the block is hidden instead of shown empty.
        if (DataUtils.isListEmpty(list)) {
            showFailedView();
        } else {

            if (!TextUtils.isEmpty(model.getTitleName())) {
                title.setText(model.getTitleName());
            }
            // The subtitle is only replaced when the model has a non-empty one; otherwise the
            // layout's text remains.
            if (!TextUtils.isEmpty(model.getSecTitleName())) {
                extra_title_tv.setText(model.getSecTitleName());
            }

            // Unlike the activity, the whole list goes into one adapter with no five-item split.
            recyclerView.setAdapter(new DisRankingListAdapter(mContext, list, model.getHomeShopId()));
        }
    }

    @Override
    public void changeData(String Business) {

    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void setListView(String adapterId) {

    }

    @Override
    public void refreshList(int refType) {
        // Only refresh type 1 reloads; any other value is ignored.
        if (refType == 1) {
            getDataByNet();
        }
    }

    @Override
    public void unregister() {

    }

    @Override
    public void setItemClick() {

    }
}
