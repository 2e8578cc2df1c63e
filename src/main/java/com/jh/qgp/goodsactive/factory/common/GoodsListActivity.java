/*
 * Sets the container layout and, on a fresh start only, adds GoodsListFragment to it.
 */
package com.jh.qgp.goodsactive.factory.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.pelmedor.commonlib.R;

/**
 * An activity's goods list: hosts GoodsListFragment, which reads the extras of
 * GoodsShowInterface.startCommonGoodsListActivity.
 */
public class GoodsListActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qgp_activity_container);
        // After a restart the fragment manager restores the fragment itself, and adding another
        // would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new GoodsListFragment()).commit();
        }
    }
}
