package com.jh.component;

import android.app.Application;

/**
 * A component's start-up work, run by the application at start.
 */
public interface AppInit {
    void initApp(Application application, String applicationName);
}
