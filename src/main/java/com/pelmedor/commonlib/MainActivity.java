package com.pelmedor.commonlib;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jh.activitycomponent.view.ActivityView;
import com.jh.common.app.application.AppSystem;
import com.jh.common.update.UpdateInfoDTO;
import com.jh.component.getImpl.ImplerControl;
import com.jh.event.UpdateRemindEvent;
import com.jh.eventControler.EventControler;
import com.jh.qgp.goodsactiveinterface.interfaces.IGoodsActiveView;
import com.jh.qgp.goodsmine.fragment.QGPMineFragment;
import com.jh.qgp.goodsmine.menu.MenuConfigLoader;
import com.jh.qgp.view.FooterView;
import com.jh.storeslivecomponent.activity.StroresLiveListActivity;
import com.jh.templateinterface.event.ListViewEvent;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.interfaces.IViewCallBack;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.view.IListView;
import com.jh.turnview.TurnView;
import com.pelmedor.PlacerTemplateInterface.event.GoHomeEvent;
import com.pelmedor.newsRecommend.View.RecommendView;

/**
 * The main screen: the home column of blocks and the bottom tabs of the components.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private ViewGroup tabBar;
    private View homeScroll;
    /** The recommended goods: the home column's list, paged on as the column is scrolled to its end. */
    private IListView recommended;
    private boolean recommendedHasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabBar = (ViewGroup) findViewById(R.id.tab_bar);
        homeScroll = findViewById(R.id.home_scroll);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setOnClickListener(this);
        }
        onClick(findViewById(R.id.tab_home));
        EventControler.getDefault().registerSticky(this);
    }

    /**
     * The home column's blocks, each in a slot that its block may hide. They are added once the
     * window is attached, so that each block is attached (and listens for its data) as soon as it
     * is made.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup homeBlocks = (ViewGroup) findViewById(R.id.home_blocks);
        IGoodsActiveView goodsActive = (IGoodsActiveView) ImplerControl.getInstance().getImpl("qgpgoodsactive",
                "IGoodsActiveView", null);
        if (goodsActive != null) {
            final FrameLayout slot = new FrameLayout(this);
            homeBlocks.addView(slot);
            slot.addView((View) goodsActive.getSecondKillView(this, null, getString(R.string.second_kill), new Slot(slot),
                    AppSystem.getInstance().getAppId(), 0, 0));
            FrameLayout subjects = new FrameLayout(this);
            homeBlocks.addView(subjects);
            subjects.addView((View) goodsActive.getSpecialSubjectView(this, null, null, new Slot(subjects), null));
        }
        homeBlocks.addView(new ActivityView(this, "home"));
        homeBlocks.addView(new RecommendView(this));
        homeBlocks.addView(new TurnView(this), 0);
        // the recommended goods come last: they page on as the column is scrolled to its end
        if (goodsActive != null) {
            for (String code : new String[] {"ranking", "collage", "presale", "recommend"}) {
                addMenuBlock(homeBlocks, goodsActive, MenuConfigLoader.getItem(this, code));
            }
            homeBlocks.addView(recommended.getFooterView());
            homeScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                    if (recommendedHasMore && !v.canScrollVertically(1)) {
                        recommendedHasMore = false;
                        ((FooterView) recommended.getFooterView()).setStatus(0);
                        recommended.refreshList(2);
                    }
                }
            });
        }
    }

    /**
     * A block of the goods-active component for a menu item of the menu settings, in its own slot:
     * the item's name is its title, the app its shop.
     */
    private void addMenuBlock(ViewGroup homeBlocks, IGoodsActiveView goodsActive, JHMenuItem item) {
        final FrameLayout slot = new FrameLayout(this);
        homeBlocks.addView(slot);
        IViewCallBack callBack = new Slot(slot);
        String appId = AppSystem.getInstance().getAppId();
        Object block;
        if ("ranking".equals(item.getCode())) {
            block = goodsActive.getDiscountRankingListView(this, item, item.getName(), callBack, appId);
        } else if ("collage".equals(item.getCode())) {
            block = goodsActive.getCollageView(this, item, item.getName(), callBack, appId);
        } else if ("presale".equals(item.getCode())) {
            block = goodsActive.getPreSaleView(this, item, item.getName(), callBack, appId);
        } else {
            block = goodsActive.getYJRecommendView(this, item, item.getName(), callBack, appId);
            recommended = (IListView) block;
        }
        slot.addView((View) block);
    }

    @Override
    protected void onDestroy() {
        EventControler.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View tab) {
        if (tab.getId() == R.id.tab_stores) {
            startActivity(new Intent(this, StroresLiveListActivity.class));
            return;
        }
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(tabBar.getChildAt(i) == tab);
        }
        homeScroll.setVisibility(tab.getId() == R.id.tab_home ? View.VISIBLE : View.GONE);
        findViewById(R.id.tab_content).setVisibility(tab.getId() == R.id.tab_home ? View.GONE : View.VISIBLE);
        if (tab.getId() == R.id.tab_news) {
            showTab("news", "FollowRecommend");
        } else if (tab.getId() == R.id.tab_coupon) {
            showTab("qgpgoodsactive", getString(R.string.tab_coupon));
        } else if (tab.getId() == R.id.tab_mine) {
            showTab("mine", null);
        } else {
            showTab(null, null);
        }
    }

    /**
     * Shows the component's tab fragment (made once, by its IShowFragment; 我的 is QGPMineFragment)
     * alone in the tab area; no component (首页) hides them all.
     */
    private void showTab(String component, String type) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment shown : manager.getFragments()) {
            if (shown.getId() == R.id.tab_content) {
                transaction.hide(shown);
            }
        }
        Fragment fragment = component == null ? null : manager.findFragmentByTag(component);
        if (component == null) {
            // only hides
        } else if ("mine".equals(component) && fragment == null) {
            transaction.add(R.id.tab_content, new QGPMineFragment(), component);
        } else if (fragment == null) {
            IShowFragment show = (IShowFragment) ImplerControl.getInstance().getImpl(component, "IShowFragment", null);
            transaction.add(R.id.tab_content, show.getFragment(type), component);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /** Back to the home tab. */
    public void onEventMainThread(GoHomeEvent event) {
        onClick(findViewById(R.id.tab_home));
    }

    /** A page of the recommended goods came: whether more may follow. */
    public void onEventMainThread(ListViewEvent event) {
        recommendedHasMore = event.isLoaded();
        ((FooterView) recommended.getFooterView()).setStatus(1);
    }

    /** A home block's slot, shown or hidden as its block says. */
    private static class Slot implements IViewCallBack {
        private final View slot;

        Slot(View slot) {
            this.slot = slot;
        }

        @Override
        public void setGone() {
            slot.setVisibility(View.GONE);
        }

        @Override
        public void setVisible() {
            slot.setVisibility(View.VISIBLE);
        }
    }

    /** A new version: shown once, in a dialog. */
    public void onEventMainThread(UpdateRemindEvent event) {
        EventControler.getDefault().removeStickyEvent(event);
        UpdateInfoDTO info = event.getUpdateinfo();
        new AlertDialog.Builder(this)
                .setTitle(R.string.update_title)
                .setMessage(getString(R.string.update_message, info.getNewVersion(), info.getDownLoadUrl()))
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
