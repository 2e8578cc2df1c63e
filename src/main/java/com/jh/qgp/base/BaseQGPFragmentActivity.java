package com.jh.qgp.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;

/**
 * A QGP screen: makes its model (with the shop of the "shophome_appid" extra) and controller, joins
 * them and receives its controller's events on the bus; once its content is set it looks up its
 * views (getViews), fills them (setViews) and sets their listeners (setListeners).
 */
public abstract class BaseQGPFragmentActivity extends FragmentActivity {
    private IBaseActivityController controller;
    private ProgressDialog loadingDialog;

    public abstract IBaseModel getIBaseModel();

    public abstract IBaseActivityController getIBaseController();

    public void getViews() {
    }

    public void setViews() {
    }

    public void setListeners() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IBaseModel model = getIBaseModel();
        controller = getIBaseController();
        if (model instanceof BaseQGPModel) {
            ((BaseQGPModel) model).setHomeShopId(getIntent().getStringExtra("shophome_appid"));
        }
        BaseQGPController.join(model, controller);
        try {
            EventControler.getDefault().register(this);
        } catch (de.greenrobot.event.EventBusException noEventMethod) {
            // a screen without onEvent… methods receives no events
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        getViews();
        setViews();
        setListeners();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        getViews();
        setViews();
        setListeners();
    }

    public void showLoaddingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中…");
        }
        loadingDialog.show();
    }

    public void dissmissLoaddingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        EventControler.getDefault().unregister(this);
        if (controller instanceof BaseQGPActivityController) {
            ((BaseQGPActivityController<?>) controller).onActivityDestroyBefore();
        }
        dissmissLoaddingDialog();
        super.onDestroy();
    }
}
