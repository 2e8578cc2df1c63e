package com.pelmedor.commonlib;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jh.common.app.application.AppSystem;

/**
 * Sets up what the components read at start and joins the parts that nothing else starts.
 */
public class ShopApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppSystem.getInstance().setContext(this);
        Fresco.initialize(this);
    }
}
