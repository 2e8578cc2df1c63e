package com.pelmedor.commonlib;

import com.pelmedor.stubserver.StubServer;

import java.io.IOException;
import java.util.Map;

/**
 * The host's part under Robolectric: what a device gives the app (a native library folder for
 * SoLoader) and the server replacement, before the app's own start.
 */
public class HostApplication extends ShopApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        try {
            StubServer.ensureStarted();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** Before the host ends the app after a test: lets the work the test started end, so that none lands in the next test. */
    @Override
    public void onTerminate() {
        Until.idle();
        super.onTerminate();
    }

    /** Whether a thread other than this one runs code of the app, its libraries or the server replacement. */
    static boolean working() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            boolean app = false;
            boolean waitsForTask = false;
            for (StackTraceElement frame : thread.getValue()) {
                String name = frame.getClassName();
                waitsForTask |= name.equals("java.util.concurrent.ThreadPoolExecutor") && frame.getMethodName().equals("getTask");
                app |= name.startsWith("com.jh.") || name.startsWith("com.pelmedor.") || name.startsWith("com.recommend.")
                        || name.startsWith("com.facebook.") || name.startsWith("com.bumptech.") || name.startsWith("bolts.");
            }
            if (app && !waitsForTask && thread.getKey() != Thread.currentThread()) {
                return true;
            }
        }
        return false;
    }
}
