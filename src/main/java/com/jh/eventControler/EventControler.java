package com.jh.eventControler;

import de.greenrobot.event.EventBus;

/**
 * The app's event bus: subscribers receive events in onEvent / onEventMainThread methods.
 */
public class EventControler extends EventBus {
    private static final EventControler instance = new EventControler();

    public static EventControler getDefault() {
        return instance;
    }
}
