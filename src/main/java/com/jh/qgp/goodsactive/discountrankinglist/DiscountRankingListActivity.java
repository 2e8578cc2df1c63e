/*
 * Shows the full discount ranking as a screen: the first five products in a vertical list and any
 * further ones in a two-column grid below, under a banner and a title. getViews binds the views,
 * builds a private controller and model through initMVC and starts the first request. The result
 * comes back as a SecondsKillEvent tagged with that model, and onEventMainThread routes it to
 * showSuccessView or showFailedView. Pull to refresh and the retry button both reissue the same
 * request, and every success rebuilds both lists.
 */
package com.jh.qgp.goodsactive.discountrankinglist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPActivity;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsactive.event.SecondsKillEvent;
import com.jh.qgp.utils.DataUtils;
import com.jh.qgp.view.xrv.XRefreshView;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠排行榜界面
 */
public class DiscountRankingListActivity extends BaseQGPActivity {
    /**
     * Holds the products of the last successful result; each success replaces it with the model's
     * list instead of filling it in place.
     */
    private List<HotRecommendListResDTO.ComdtyDTO> mList;
    private DisRankingListAdapter disRankingListAdapter;
    /**
     * Only set when a result has more than five products; otherwise the grid keeps whatever
     * adapter it already had.
     */
    private DisRankingMoreListAdapter disRankingMoreListAdapter;

    private DisRankingListViewController controller;
    private DisRankingListViewModel model;
    private RecyclerView rv_disconut_list_recycle;
    private RecyclerView rv_disconut_list_more_recycle;
    private XRefreshView xrv_discount_list_xrefreshview;
    private ImageView iv_disconut_list_top_imageview;
    private RelativeLayout pro_nonetwork;
    private Button qgp_nonetwork_clickagain;
    private RelativeLayout qgp_nonetdata;
    private LinearLayout ll_disconut_list_more;
    private TextView include_nav_textview_title;
    private TextView no_data_tv;
    private ImageButton include_nav_save_button_save;
    private Button include_nav_save_button_return;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_discount_ranking_list);
    }

    @Override
    public void getViews() {
        rv_disconut_list_recycle = findViewById(R.id.rv_disconut_list_recycle);

        xrv_discount_list_xrefreshview = findViewById(R.id.xrv_discount_list_xrefreshview);
        iv_disconut_list_top_imageview = findViewById(R.id.iv_disconut_list_top_imageview);
        pro_nonetwork = findViewById(R.id.pro_nonetwork);
        qgp_nonetdata = findViewById(R.id.qgp_nonetdata);
        ll_disconut_list_more = findViewById(R.id.ll_disconut_list_more);

        include_nav_textview_title = findViewById(R.id.include_nav_textview_title);
        no_data_tv = findViewById(R.id.no_data_tv);
        include_nav_save_button_save = findViewById(R.id.include_nav_save_button_save);
        qgp_nonetwork_clickagain = findViewById(R.id.qgp_nonetwork_clickagain);
        include_nav_save_button_return = findViewById(R.id.include_nav_save_button_return);

        // Paging is off and each request asks for a fixed number of products, so new loads come
        // only from pull to refresh.
        xrv_discount_list_xrefreshview.setAutoLoadMore(false);

        rv_disconut_list_recycle.setLayoutManager(new LinearLayoutManager(this));
        rv_disconut_list_recycle.setItemAnimator(new DefaultItemAnimator());

        rv_disconut_list_more_recycle = findViewById(R.id.rv_disconut_list_more_recycle);
        // With two columns, the products after the fifth are laid out two per row, e.g. 16
        // leftover products give eight rows.
        rv_disconut_list_more_recycle.setLayoutManager(new GridLayoutManager(this, 2));
        rv_disconut_list_more_recycle.setItemAnimator(new DefaultItemAnimator());

        Intent intent = getIntent();
        // An absent or empty "titlename" extra falls back to the default heading, and a non-empty
        // title from the model later overrides either one.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("titlename"))) {
            include_nav_textview_title.setText(intent.getStringExtra("titlename"));
        } else {
            include_nav_textview_title.setText("推广热卖");
        }
        no_data_tv.setText("暂无数据");
        include_nav_save_button_save.setVisibility(View.GONE);

        mList = new ArrayList<HotRecommendListResDTO.ComdtyDTO>();
        // The model's home shop id is set to an empty string here and is later passed on to both
        // adapters.
        initMVC(this, "");
        // onEventMainThread closes this dialog once the matching result arrives, whether it
        // succeeded or not.
        showLoaddingDialog();
        getDataByNet();
    }

    @Override
    public void setViews() {

    }

    @Override
    public void setListeners() {
        xrv_discount_list_xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                getDataByNet();
            }
        });

        qgp_nonetwork_clickagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoaddingDialog();
                getDataByNet();
            }
        });

        include_nav_save_button_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Both getters return null; the controller and model this screen uses are the fields built in
     * initMVC.
     */
    @Override
    public IBaseModel getIBaseModel() {
        return null;
    }

    @Override
    public IBaseActivityController getIBaseController() {
        return null;
    }

    /**
     * Gives the controller the shared event controller and this model; result events are
     * recognised later by having this model as their tag.
     */
    private void initMVC(Context context, String homeShopId) {
        controller = new DisRankingListViewController(context);
        controller.setEventHandler(CoreApi.getInstance().getEventControler());
        model = new DisRankingListViewModel();
        model.setHomeShopId(homeShopId);
        controller.setmIBaseModel(model);
    }

    /**
     * Asks for 21 products with the cache flag off, so that count fills the five list slots plus
     * eight full grid rows (5 + 16).
     */
    private void getDataByNet() {
        controller.setDataNum(21);
        controller.setCache(false);
        controller.getInitInfo();
    }

    /**
     * Ignores events whose tag is null or not equal to this screen's model, such as results
     * requested by another model.
     */
    public void onEventMainThread(SecondsKillEvent event) {
        if (event.getTag() != null && event.getTag().equals(model)) {
            dissmissLoaddingDialog();
            if (event.isSuccess()) {
                showSuccessView();
            } else {
                showFailedView();
            }
        }
    }

    private void showSuccessView() {

        // Clears a finished-loading state left by an earlier load before the refresh animation is
        // stopped.
        if (xrv_discount_list_xrefreshview.hasLoadCompleted()) {
            xrv_discount_list_xrefreshview.setLoadComplete(false);
        }
        xrv_discount_list_xrefreshview.stopRefresh();

        pro_nonetwork.setVisibility(View.GONE);
        qgp_nonetdata.setVisibility(View.GONE);

        mList.clear();
        mList = model.getHotRecommendList();

        if (!TextUtils.isEmpty(model.getTitleName())) {
            include_nav_textview_title.setText(model.getTitleName());
        }

        // The bundled banner drawable is passed as the default image for the top banner.
        ImageLoader.load(getApplicationContext(), iv_disconut_list_top_imageview, model.getAdvImg(), R.drawable.qgp_disranking_banner);

        // An empty result shows the no-data layout and leaves both adapters as they were.
        if (DataUtils.isListEmpty(mList)) {
            qgp_nonetdata.setVisibility(View.VISIBLE);
        } else {
            List<HotRecommendListResDTO.ComdtyDTO> rankList = new ArrayList<>();
            DisRankingListAdapter adapter;
            // Five or fewer products all go into the ranked list and the grid section is hidden;
            // e.g. 3 products give a 3-row list and no grid.
            if (mList.size() <= 5) {
                adapter = new DisRankingListAdapter(this, mList, model.getHomeShopId());
                ll_disconut_list_more.setVisibility(View.GONE);

            } else {
                // With more than five, indices 0 to 4 fill the ranked list and indices 5 onward
                // fill the grid; e.g. 21 products split into 5 and 16.
                for (int i = 0; i < 5; i++) {
                    rankList.add(mList.get(i));
                }
                adapter = new DisRankingListAdapter(this, rankList, model.getHomeShopId());
                ll_disconut_list_more.setVisibility(View.VISIBLE);

                List<HotRecommendListResDTO.ComdtyDTO> moreList = new ArrayList<>();
                for (int i = 5; i < mList.size(); i++) {
                    moreList.add(mList.get(i));
                }
                // The grid adapter keeps its own copy, so each result gets a new one.
                disRankingMoreListAdapter = new DisRankingMoreListAdapter(this, moreList, model.getHomeShopId());
                rv_disconut_list_more_recycle.setAdapter(disRankingMoreListAdapter);

            }
            // Each success installs a new ranked-list adapter, so items from an earlier result
            // never remain in it.
            rv_disconut_list_recycle.setAdapter(adapter);
        }

    }

    /**
     * Ends a pull to refresh and reveals the no-network layout; its retry button starts a new
     * request.
     */
    private void showFailedView() {
        xrv_discount_list_xrefreshview.stopRefresh();
        // Only the no-network layout changes here; the no-data layout and both lists keep their
        // current state.
        pro_nonetwork.setVisibility(View.VISIBLE);
    }
}
