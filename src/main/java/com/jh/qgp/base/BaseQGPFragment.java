package com.jh.qgp.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;

import java.lang.reflect.Method;

/**
 * A QGP fragment: in onCreate it makes its model and controller and joins them; once its view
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
        BaseQGPController.join(model, controller);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A subclass may already have registered itself in its onCreate.
        EventControler bus = EventControler.getDefault();
        if (!bus.isRegistered(this) && hasEventMethod()) {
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

    /** Whether this fragment has a public onEvent… method, which the bus needs to register it. */
    private boolean hasEventMethod() {
        for (Method method : getClass().getMethods()) {
            if (method.getName().startsWith("onEvent")) {
                return true;
            }
        }
        return false;
    }
}
