/*
 * Hosts a CouponGoodsListFragment inside the shared container layout. It has no model or
 * controller of its own, and all goods list behaviour lives in the fragment.
 */
package com.jh.qgp.goodsactive.coupon.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPFragmentActivity;
import com.pelmedor.commonlib.R;

public class CouponGoodsListActivity extends BaseQGPFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qgp_activity_container);
    }
    
    @Override
    public void getViews() {
        // The fragment is added from getViews, so the container view from setContentView in
        // onCreate has to exist by then.
        initTemplateFragemnt();
    }
    
    private void initTemplateFragemnt() {
        Fragment commonGoodsListFragment = new CouponGoodsListFragment();
        if (commonGoodsListFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment_container, commonGoodsListFragment);
            // commitAllowingStateLoss lets the commit go through even after the activity state has
            // been saved, at the cost of this addition possibly being lost if that state is
            // restored.
            ft.commitAllowingStateLoss();
        }
    }
    
    @Override
    public void setViews() {
    }
    
    @Override
    public void setListeners() {
    }
    
    @Override
    public IBaseModel getIBaseModel() {
        return null;
    }
    
    @Override
    public IBaseActivityController getIBaseController() {
        return null;
    }
}
