package com.jh.qgp.base;

import android.content.Context;

/**
 * The controller of a view that is not a screen of its own (a home block); the view hands it its
 * model and bus.
 */
public class BaseQGPViewController<M extends BaseQGPModel> extends BaseQGPController<M> {
    public BaseQGPViewController(Context context) {
        super(context);
    }
}
