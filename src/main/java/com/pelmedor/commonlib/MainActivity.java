package com.pelmedor.commonlib;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.jh.common.update.UpdateInfoDTO;
import com.jh.event.UpdateRemindEvent;
import com.jh.eventControler.EventControler;

/**
 * The main screen: the home column of blocks and the bottom tabs of the components.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private ViewGroup tabBar;
    private View homeScroll;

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
