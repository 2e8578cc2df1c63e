package com.pelmedor.commonlib;

import com.pelmedor.stubserver.StubServer;

import java.io.IOException;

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
}
