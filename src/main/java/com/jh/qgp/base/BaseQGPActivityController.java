package com.jh.qgp.base;

import android.content.Context;

import com.jh.framework.base.IBaseActivityController;

/**
 * An activity's controller.
 */
public class BaseQGPActivityController<M extends BaseQGPModel> extends BaseQGPController<M> implements IBaseActivityController {
    public BaseQGPActivityController(Context context) {
        super(context);
    }

    /** Called as the activity is destroyed. */
    public void onActivityDestroyBefore() {
    }
}
