package com.jh.qgp.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;


/**
 * A QGP fragment: in onCreate it makes its model (with the shop of its activity's "shophome_appid"
 * extra, when there is one) and controller and joins them; once its view
 * exists it looks up its views (getViews), fills them (setViews) and sets their listeners
 * (setListeners). Its controller's events reach it on the bus; it leaves the bus when destroyed.
 */
public abstract class BaseQGPFragment extends Fragment {
    private IBaseFragmentController controller;

    public abstract IBaseModel getIBaseModel();

    public abstract IBaseFragmentController getIBaseController();

    public abstract void getViews();

    public abstract void setViews();

    public abstract void setListeners();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IBaseModel model = getIBaseModel();
        controller = getIBaseController();
        String homeShopId = getActivity().getIntent().getStringExtra("shophome_appid");
        if (model instanceof BaseQGPModel && homeShopId != null) {
            ((BaseQGPModel) model).setHomeShopId(homeShopId);
        }
        BaseQGPController.join(model, controller);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A subclass may already have registered itself in its onCreate.
        EventControler bus = EventControler.getDefault();
        if (!bus.isRegistered(this) && BaseQGPController.hasEventMethod(this)) {
            bus.register(this);
        }
        getViews();
        setViews();
        setListeners();
    }

    @Override
    public void onDestroy() {
        EventControler.getDefault().unregister(this);
        if (controller instanceof BaseQGPFragmentController) {
            ((BaseQGPFragmentController<?>) controller).onFragmentDestroyBefore();
        }
        super.onDestroy();
    }

    /** The host screen's loading dialog, when the host is a QGP screen. */
    public void showLoaddingDialog() {
        if (getActivity() instanceof BaseQGPFragmentActivity) {
            ((BaseQGPFragmentActivity) getActivity()).showLoaddingDialog();
        }
    }

    public void dissmissLoaddingDialog() {
        if (getActivity() instanceof BaseQGPFragmentActivity) {
            ((BaseQGPFragmentActivity) getActivity()).dissmissLoaddingDialog();
        }
    }
}
