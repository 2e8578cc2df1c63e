/*
 * Shows a shop goods list whose layout is chosen by template. The model and controller are created
 * in getIBaseModel and getIBaseController, and onCreate lets the controller read the launching
 * activity's intent and creates a ShopGoodsListFactory. getViews asks that factory for a template
 * fragment and nests it in the template container. The layout's title bar is hidden, and on
 * destroy the factory unregisters its template implementation from the event controller.
 */
package com.jh.qgp.goodsactive.coupon.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPFragment;
import com.jh.qgp.goods.control.ShopGoodsListControllerNew;
import com.jh.qgp.goods.model.ShopGoodsListModelNew;
import com.pelmedor.commonlib.R;

public class CouponGoodsListFragment extends BaseQGPFragment {
    private View contentView;
    private ShopGoodsListControllerNew mController;
    private ShopGoodsListModelNew commonGoodsListModel;
    private ShopGoodsListFactory commonGoodsListFactory;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mController is only assigned in getIBaseController, so that method must have run before
        // onCreate reaches this line.
        mController.initIntentData(getActivity());
        commonGoodsListFactory = new ShopGoodsListFactory();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.qgp_activity_common, null);
        return contentView;
    }
    
    @Override
    public void getViews() {
        initTemplateFragemnt();
    }
    
    private void initTemplateFragemnt() {
        // If the factory is missing, or returns null for an unknown template key, nothing is added
        // and the container stays empty.
        if (commonGoodsListFactory != null) {
            Fragment commonGoodsListFragment = commonGoodsListFactory
                    .getFragment(mController, commonGoodsListModel, null);
            
            if (commonGoodsListFragment != null) {
                // The child fragment manager ties the template fragment's lifecycle to this
                // fragment rather than to the activity.
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.template_container, commonGoodsListFragment);
                ft.commitAllowingStateLoss();
            }
        }
    }
    
    @Override
    public void setViews() {
        // contentView is only set in onCreateView, so this has to run after it.
        View title = contentView
                .findViewById(R.id.qgp_commongoodslist_titlebar);
        title.setVisibility(View.GONE);
    }
    
    @Override
    public void setListeners() {
    }
    
    @Override
    public IBaseModel getIBaseModel() {
        // Each call creates a new model and overwrites the field, so the factory receives the
        // model from the latest call.
        commonGoodsListModel = new ShopGoodsListModelNew();
        return commonGoodsListModel;
    }
    
    @Override
    public IBaseFragmentController getIBaseController() {
        mController = new ShopGoodsListControllerNew(getActivity());
        return mController;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the template implementation that getFragment registered, so the event controller
        // stops delivering events to it after the fragment is gone.
        if (commonGoodsListFactory != null) {
            commonGoodsListFactory.unRegister();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }

    
}
