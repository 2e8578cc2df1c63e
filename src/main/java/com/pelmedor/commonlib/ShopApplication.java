/*
 * At process start it hands the application context to AppSystem, sets up Fresco, registers three
 * event receivers, runs each AppInit's setup and queues an update check with ConcurrenceExcutor.
 * On termination it posts TerminateEvent and unregisters the click router. Android calls
 * onTerminate only in emulated processes, not on production devices.
 */
package com.pelmedor.commonlib;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.application.TerminateEvent;
import com.jh.common.update.AutoCheckUpdateTask;
import com.jh.component.AppInit;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.initapp.JHWebviewInit;
import com.jh.qgp.goods.QGPEventControler;
import com.jh.qgp.goodsmine.OrderStateReceiver;

/**
 * Sets up what the components read at start and joins the parts that nothing else starts.
 */
public class ShopApplication extends Application {
    /** Routes banner, menu and activity clicks while the app runs. */
    private final com.jh.qgp.goodsactive.EventControler clicks = new com.jh.qgp.goodsactive.EventControler();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so that every step after it in this method runs with AppSystem already
        // holding the context.
        AppSystem.getInstance().setContext(this);
        // Fresco's pictures decoded by the platform, without its native libraries (Android's only)
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build());
        // Only clicks is kept in a field, because onTerminate must pass that same instance to
        // unregister; the other two receivers are never unregistered here.
        EventControler.getDefault().register(new QGPEventControler());
        EventControler.getDefault().register(clicks);
        EventControler.getDefault().register(new OrderStateReceiver());
        // Each AppInit in the array gets this context and the package name; the array holds only
        // the web view's initializer.
        for (AppInit init : new AppInit[]{new JHWebviewInit()}) {
            init.initApp(this, getPackageName());
        }
        // The update check is queued as a task instead of running inline in onCreate.
        ConcurrenceExcutor.getInstance().appendTask(new AutoCheckUpdateTask(this));
    }

    @Override
    public void onTerminate() {
        // TerminateEvent is posted before clicks is unregistered, so clicks is still registered
        // when it goes out.
        EventControler.getDefault().post(new TerminateEvent());
        EventControler.getDefault().unregister(clicks);
        super.onTerminate();
    }
}
