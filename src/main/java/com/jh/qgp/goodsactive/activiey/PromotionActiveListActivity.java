/*
 * Shows a promotion's activities in a list, loaded through PromotionActiveListController into
 * PromotionActiveListModel, which answers with a PromotionActiveEvent tagged by that model. The
 * first page loads on create. Scrolling to the last row asks for the next page while the last
 * answer said more exist, and the loading flag keeps one request in flight. Each answer replaces
 * or extends the activities list handed to the adapter.
 */
package com.jh.qgp.goodsactive.activiey;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPActivity;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.goodsactive.adapter.PromotionActiveAdapter;
import com.jh.qgp.goodsactive.control.PromotionActiveListController;
import com.jh.qgp.goodsactive.dto.promotion.ActivityContentDTO;
import com.jh.qgp.goodsactive.event.PromotionActiveEvent;
import com.jh.qgp.goodsactive.interfaces.GoodsShowInterface;
import com.jh.qgp.goodsactive.model.PromotionActiveListModel;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The promotion list: the activities of a promotion with their banners, themes and expiry texts, a
 * page more when scrolled to its end; an activity opens its goods list.
 */
public class PromotionActiveListActivity extends BaseQGPActivity {
    private PromotionActiveListModel model;
    private PromotionActiveListController controller;
    private final List<ActivityContentDTO> activities = new ArrayList<ActivityContentDTO>();
    private PromotionActiveAdapter adapter;
    private boolean hasMore;
    private boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // controller is set in getIBaseController, which must have run by this point or this line
        // throws.
        controller.initIntentData(this);
        setContentView(R.layout.qgp_activity_promotion);
        // Marking loading before the first request keeps the scroll listener from starting a
        // second load before the first answer arrives.
        loading = true;
        controller.getInitInfo();
    }

    @Override
    public void getViews() {
        ((TextView) findViewById(R.id.include_nav_textview_title)).setText(model.getActTheme());
        findViewById(R.id.include_nav_save_button_save).setVisibility(View.GONE);
        adapter = new PromotionActiveAdapter(this, activities);
        ((ListView) findViewById(R.id.pro_list)).setAdapter(adapter);
    }

    @Override
    public void setListeners() {
        findViewById(R.id.include_nav_save_button_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView list = (ListView) findViewById(R.id.pro_list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivityContentDTO activity = activities.get(position);
                GoodsShowInterface.startCommonGoodsListActivity(PromotionActiveListActivity.this, activity.getId(),
                        activity.getActTheme(), model.getHomeShopId());
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires once the last row is visible: with first 5, visible 5 and total 10, 5+5
                // reaches 10. An empty list never triggers it.
                if (hasMore && !loading && total > 0 && first + visible >= total) {
                    loading = true;
                    controller.getInfoUp(null);
                }
            }
        });
    }

    public void onEventMainThread(PromotionActiveEvent event) {
        // Events for other models are ignored.
        if (event.getTag() != model) {
            return;
        }
        // Loading is cleared on failure too, so scrolling again can retry; the shown list stays as
        // it was.
        loading = false;
        if (!event.isSuccess()) {
            Toast.makeText(this, event.getFailedMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        // An UP_LOAD answer appends the next page; any other mode replaces the list.
        if (model.getMode() != ActionModeEnum.UP_LOAD) {
            activities.clear();
        }
        // Whether more pages exist, and whether this answer has rows, both come from the event's
        // message value.
        hasMore = PromotionActiveEvent.AUTO_DATA.equals(event.getFailedMsg());
        if (!PromotionActiveEvent.NO_DATA.equals(event.getFailedMsg())) {
            activities.addAll(model.getActivieContentlist());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public IBaseModel getIBaseModel() {
        // A new model is made on each call and kept for the tag check in onEventMainThread.
        model = new PromotionActiveListModel();
        return model;
    }

    @Override
    public IBaseActivityController getIBaseController() {
        controller = new PromotionActiveListController(this);
        return controller;
    }
}
