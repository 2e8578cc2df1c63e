/*
 * Pages through the goods of one tag of a special-subject activity, shown as one tab of
 * SpecialSubjectActiveListActivity's pager. newInstance puts the activity id and tag into the
 * arguments; onCreate reads them, takes shopid from the host's intent and registers on the event
 * bus. A pull-refresh calls loadFirstPage and a load-more calls loadNextPage. Both ask the
 * controller for one page, and the rows arrive as an ActiveListResult_goodsEvent, matched by tag
 * id, appended to goodsLists and passed to the adapter. At setup only the fragment whose position
 * equals the pager's current index loads; others wait for sendRequestData.
 */
package com.jh.qgp.goodsactive.specialsubject.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jh.common.login.ILoginService;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPFragment;
import com.jh.qgp.goodsactive.activiey.SpecialSubjectActiveListActivity;
import com.jh.qgp.goodsactive.adapter.SubjectActiveListAdapter;
import com.jh.qgp.goodsactive.control.SubjectActiveListControl;
import com.jh.qgp.goodsactive.dto.ActiveListResult_goods;
import com.jh.qgp.goodsactive.dto.ActiveListResult_goodsEvent;
import com.jh.qgp.goodsactive.dto.ActiveListResult_tags;
import com.jh.qgp.goodsactive.model.SubjectActiveListModel;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.qgppubliccomponentinterface.interfaces.ShoppingCartLocalDataDTO;
import com.jh.qgp.shoppingcart.controller.CommodityAttrController;
import com.jh.qgp.view.xrv.CustomFooterView;
import com.jh.qgp.view.xrv.XRefreshView;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <br> 功能名称: 专题活动商品列表
 */
public class SubjectActiveListFragment extends BaseQGPFragment {


    private SubjectActiveListControl mControl;
    private View view;
    private RecyclerView rv_subject_active_list_fragment;
    private XRefreshView xrv_qgp_active_list_fragment;

    /**
     * Its id is sent with every request and used to pick this tab's replies; a null id matches
     * only events whose tag id is also null.
     */
    private ActiveListResult_tags tag;

    private SubjectActiveListAdapter mAdapter;
    /**
     * The same list object is handed to the adapter, and click positions from the adapter index
     * into it.
     */
    private List<ActiveListResult_goods> goodsLists = new ArrayList<ActiveListResult_goods>();
    /**
     * Last page requested: reset to 1 by loadFirstPage, raised before each next-page request and
     * lowered again when that page fails.
     */
    private int currentPage = 1;
    /**
     * Makes sure the automatic load in setListeners runs at most once.
     */
    private boolean isFirst = true;
    private boolean is_hasMore = true;
    /**
     * Once set, later sendRequestData calls do nothing, so coming back to a tab does not reload
     * it.
     */
    private boolean IS_LOADED = false;

    public static final String ARG_ACTIVEID = "ACTIVEID";
    public static final String ARG_TAG = "TAG";
    private String activeid;
    private int mTabPos = 0;  //标志当前是第几个 tab 页


    private String shopid;

    /**
     * @param tabPos Fragment的第几position
     *               tab 页
     */
    public static SubjectActiveListFragment newInstance(String ACTIVEID, ActiveListResult_tags TAG, int tabPos) {
        //在newInstance方法中调用Fragment的构造方法，再添加参数
        SubjectActiveListFragment f = new SubjectActiveListFragment();
        // The tab position is kept in a field, not in the arguments bundle; setListeners compares
        // it with the pager's current index.
        f.setTabPos(tabPos);
        Bundle b = new Bundle();
        b.putString(ARG_ACTIVEID, ACTIVEID);
        b.putSerializable(ARG_TAG, TAG);
        f.setArguments(b);
        return f;
    }

    public void setTabPos(int tabPos) {
        this.mTabPos = tabPos;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventControler.getDefault().register(this);
        activeid = getArguments().getString(ARG_ACTIVEID);
        tag = (ActiveListResult_tags) getArguments().getSerializable(ARG_TAG);
        // Passed on as the home shop app id when a goods detail page is opened.
        shopid = getActivity().getIntent().getStringExtra("shopid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.qgp_active_list_fragment_layout, null);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (null != parent) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void getViews() {
        xrv_qgp_active_list_fragment = (XRefreshView) view.findViewById(R.id.xrv_qgp_active_list_fragment);
        xrv_qgp_active_list_fragment.setPullRefreshEnable(true);
        xrv_qgp_active_list_fragment.enablePullUpWhenLoadCompleted(false);
        xrv_qgp_active_list_fragment.setSilenceLoadMore(true);
        xrv_qgp_active_list_fragment.setPreLoadCount(1);

        rv_subject_active_list_fragment = (RecyclerView) view.findViewById(R.id.rv_subject_active_list_fragment);
        rv_subject_active_list_fragment.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shares goodsLists, so addAll on it followed by RefreshData shows the new
        // rows.
        mAdapter = new SubjectActiveListAdapter(getContext(), goodsLists);
        mAdapter.setCustomLoadMoreView(new CustomFooterView(getContext()));
        rv_subject_active_list_fragment.setAdapter(mAdapter);


    }

    /**
     * Clears the rows and starts the refresh view's refresh; the listener set in setListeners
     * answers refreshes with loadFirstPage.
     */
    public void sendRequestData() {
        if (!IS_LOADED) {
            IS_LOADED = true;
            goodsLists.clear();
            xrv_qgp_active_list_fragment.startRefresh();
        }
    }

    @Override
    public void setViews() {

    }


    @Override
    public void setListeners() {
        xrv_qgp_active_list_fragment.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // is_hasMore is false only after a next-page request failed; load-more then just
                // stops until the next pull-refresh resets it.
                if (is_hasMore) {
                    loadNextPage();
                } else {
                    xrv_qgp_active_list_fragment.stopLoadMore();
                }
            }
        });

        mAdapter.setOnShoppingClickListener(new SubjectActiveListAdapter.OnShoppingClickListener() {
            @Override
            public void addShoppingCar(int i) {
                CommodityAttrController commodityAttrController = new CommodityAttrController();
                // i indexes goodsLists; both the app name and the commodity name of the cart entry
                // are taken from the goods name.
                ActiveListResult_goods resDTO = goodsLists.get(i);
                ShoppingCartLocalDataDTO shoppingCartLocalDataDTO = new ShoppingCartLocalDataDTO();
                shoppingCartLocalDataDTO.setAppId(resDTO.getAppId());
                shoppingCartLocalDataDTO.setAppName(resDTO.getName());
                shoppingCartLocalDataDTO.setPrice(resDTO.getPrice());
                shoppingCartLocalDataDTO.setCommodityId(resDTO.getId());
                shoppingCartLocalDataDTO.setPic(resDTO.getPic());
                shoppingCartLocalDataDTO.setStock(resDTO.getStock());
                shoppingCartLocalDataDTO.setCommodityName(resDTO.getName());
                commodityAttrController.setItemData(shoppingCartLocalDataDTO);
                commodityAttrController.addCart(getActivity(),
                        resDTO.getComAttrType(), resDTO.getId(), ILoginService.getIntance().getLoginUserId(),
                        view, resDTO.getSpecifications());
            }

            @Override
            public void openGoodsDetail(int i) {
                ActiveListResult_goods good = goodsLists.get(i);
                GoodsTransInfo transInfo = new GoodsTransInfo(null, good.getId(),
                        good.getName(), good.getAppId(), false);
                transInfo.setHomeShopAppId(shopid);
                // The goods component is looked up at runtime by name; when it is null the click
                // does nothing.
                IGoodsShowInterface show = (IGoodsShowInterface) ImplerControl.getInstance().getImpl(GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);
                if (null != show) {
                    show.gotoGoodsDetailActivity(getContext(), transInfo);
                }
            }
        });

        // The cast requires the host to be SpecialSubjectActiveListActivity. With tabs 0 to 2 and
        // pager index 0, only tab 0 loads here; the others wait for sendRequestData.
        int currVpIndex = ((SpecialSubjectActiveListActivity) getActivity()).getCurrentViewPagerIndex();
        if (isFirst && currVpIndex == mTabPos) {
            isFirst = false;
            sendRequestData();
        }
    }

    /**
     * Only while the app bar is wholly open may the refresh view intercept touches; in every other
     * state interception is turned off.
     */
    public void onEventMainThread(SpecialSubjectActiveListActivity.AppBarLayoutOpenStatus state) {
        switch (state) {
            case wholeOpen:
                xrv_qgp_active_list_fragment.disallowInterceptTouchEvent(false);
                xrv_qgp_active_list_fragment.setIs_jump_DownEvent(true);
                break;
            default:
                xrv_qgp_active_list_fragment.disallowInterceptTouchEvent(true);
                break;
        }
    }

    public void onEventMainThread(ActiveListResult_goodsEvent goodsEvent) {
        // Matches when both ids are null or when they are equal; for example a tag id "5" accepts
        // tag id "5" and rejects null or "6".
        if ((goodsEvent.getTagid() == null && tag.getId() == null) ||
                (tag.getId() != null && tag.getId().equals(goodsEvent.getTagid()))) {
            // A pull-refresh still in progress means this reply is for page 1; otherwise it
            // answers a next-page request.
            if (xrv_qgp_active_list_fragment.mPullRefreshing) {
                xrv_qgp_active_list_fragment.stopRefresh();
                if (goodsEvent.isSuccess()) {
                    // Clears any earlier end-of-list state, so load-more works again after a
                    // refresh.
                    xrv_qgp_active_list_fragment.setLoadComplete(false);
                    // loadFirstPage has already cleared the list, so appending here replaces the
                    // old rows.
                    goodsLists.addAll(goodsEvent.getGoodLists());
                    mAdapter.RefreshData(goodsLists);
                } else {
                    Toast.makeText(getContext(), "数据加载失败！", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (goodsEvent.isSuccess()) {
                    xrv_qgp_active_list_fragment.stopLoadMore();
                    goodsLists.addAll(goodsEvent.getGoodLists());
                    mAdapter.RefreshData(goodsLists);
                } else {
                    // A failed next page counts as the end of the list. If page 3 fails,
                    // currentPage goes back to 2 and load-more is stopped.
                    is_hasMore = false;
                    xrv_qgp_active_list_fragment.setLoadComplete(true);
                    currentPage--;
                    Toast.makeText(getContext(), "亲，看完了", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The old rows are cleared and the adapter told before the request, so they disappear at once;
     * the page is always sent as "1".
     */
    private void loadFirstPage() {
        is_hasMore = true;
        goodsLists.clear();
        mAdapter.RefreshData(goodsLists);
        currentPage = 1;
        mControl.getActiveGoodsList(activeid,
                tag.getId(), "1");
    }

    private void loadNextPage() {
        // If currentPage is 2, it becomes 3 and page "3" is requested.
        currentPage++;
        mControl.getActiveGoodsList(activeid,
                tag.getId(), "" + currentPage);
    }


    @Override
    public IBaseModel getIBaseModel() {
        // A new model is built on each call.
        return new SubjectActiveListModel();
    }

    @Override
    public IBaseFragmentController getIBaseController() {
        // This is the only place mControl is set; loadFirstPage and loadNextPage rely on it.
        mControl = new SubjectActiveListControl(getContext());
        return mControl;
    }

}
