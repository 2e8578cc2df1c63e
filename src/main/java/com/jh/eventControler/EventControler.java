package com.jh.eventControler;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * The app's event bus: subscribers receive events in onEvent / onEventMainThread methods. A
 * subscriber may also have onEventPostPro filters, which the bus leaves to the subscriber.
 */
public class EventControler extends EventBus {
    private static final EventControler instance = new EventControler();

    public static EventControler getDefault() {
        return instance;
    }

    @Override
    public void register(Object subscriber) {
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.getName().equals("onEventPostPro")) {
                skipVerification(subscriber.getClass());
            }
        }
        super.register(subscriber);
    }

    /** Lets EventBus take the class's other onEvent… methods for filters rather than typos. */
    @SuppressWarnings("unchecked")
    private void skipVerification(Class<?> type) {
        try {
            Field finderField = EventBus.class.getDeclaredField("subscriberMethodFinder");
            finderField.setAccessible(true);
            Object finder = finderField.get(this);
            Field skipped = finder.getClass().getDeclaredField("skipMethodVerificationForClasses");
            skipped.setAccessible(true);
            ((Map<Class<?>, Class<?>>) skipped.get(finder)).put(type, type);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
