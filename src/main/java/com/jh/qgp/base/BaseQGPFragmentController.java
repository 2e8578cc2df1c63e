package com.jh.qgp.base;

import android.content.Context;

import com.jh.framework.base.IBaseFragmentController;

/**
 * A fragment's controller.
 */
public class BaseQGPFragmentController<M extends BaseQGPModel> extends BaseQGPController<M> implements IBaseFragmentController {
    public BaseQGPFragmentController(Context context) {
        super(context);
    }

    /** Called as the fragment is destroyed. */
    public void onFragmentDestroyBefore() {
    }
}
