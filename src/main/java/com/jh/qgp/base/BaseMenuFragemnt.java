package com.jh.qgp.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;

/**
 * A QGP page of a screen: makes its model and controller, joins them and receives its
 * controller's events on the bus; once its view is made it looks up its views (getViews), fills
 * them (setViews) and sets their listeners (setListeners).
 */
public abstract class BaseMenuFragemnt extends Fragment {
    private IBaseFragmentController controller;

    public abstract IBaseModel getIBaseModel();

    public abstract IBaseFragmentController getIBaseController();

    public void getViews() {
    }

    public void setViews() {
    }

    public void setListeners() {
    }

    /** Whether the page took the back key. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IBaseModel model = getIBaseModel();
        controller = getIBaseController();
        BaseQGPController.join(model, controller);
        EventControler.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
}
