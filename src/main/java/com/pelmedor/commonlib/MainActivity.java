package com.pelmedor.commonlib;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jh.common.app.application.AppSystem;
import com.jh.common.update.UpdateInfoDTO;
import com.jh.component.getImpl.ImplerControl;
import com.jh.event.UpdateRemindEvent;
import com.jh.eventControler.EventControler;
import com.jh.qgp.goodsactiveinterface.interfaces.IGoodsActiveView;
import com.jh.qgp.goodsmine.fragment.QGPMineFragment;
import com.jh.templateinterface.interfaces.IViewCallBack;
import com.pelmedor.PlacerTemplateInterface.event.GoHomeEvent;

/**
 * The main screen: the home column of blocks and the bottom tabs of the components.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private ViewGroup tabBar;
    private View homeScroll;
    /** The fragments of the tabs other than 首页, by tab id, made the first time their tab is tapped. */
    private final SparseArray<Fragment> tabFragments = new SparseArray<>();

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
            slot.addView((View) goodsActive.getSecondKillView(this, null, getString(R.string.second_kill),
                    new IViewCallBack() {
                        @Override
                        public void setGone() {
                            slot.setVisibility(View.GONE);
                        }

                        @Override
                        public void setVisible() {
                            slot.setVisibility(View.VISIBLE);
                        }
                    }, AppSystem.getInstance().getAppId(), 0, 0));
        }
    }

    @Override
    protected void onDestroy() {
        EventControler.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View tab) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(tabBar.getChildAt(i) == tab);
        }
        homeScroll.setVisibility(tab.getId() == R.id.tab_home ? View.VISIBLE : View.GONE);
        findViewById(R.id.tab_content).setVisibility(tab.getId() == R.id.tab_home ? View.GONE : View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabFragments.size(); i++) {
            transaction.hide(tabFragments.valueAt(i));
        }
        Fragment fragment = tabFragments.get(tab.getId());
        if (fragment == null && tab.getId() == R.id.tab_mine) {
            fragment = new QGPMineFragment();
            tabFragments.put(tab.getId(), fragment);
            transaction.add(R.id.tab_content, fragment);
        }
        if (fragment != null) {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /** Back to the home tab. */
    public void onEventMainThread(GoHomeEvent event) {
        onClick(findViewById(R.id.tab_home));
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
