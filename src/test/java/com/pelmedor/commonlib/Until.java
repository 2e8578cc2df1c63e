package com.pelmedor.commonlib;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Lets the app run (its main looper and its background work) until a condition holds.
 */
public final class Until {
    private Until() {
    }

    public static boolean holds(BooleanSupplier condition) {
        return within(10000, condition);
    }

    /**
     * Lets the app run until the work it started (requests, parsing, pictures on the app's and its
     * libraries' worker threads) is done and its results have run on the main looper.
     */
    public static boolean idle() {
        return holds(() -> !HostApplication.working() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Lets the app run for a second, for checks that something does not happen. */
    public static void settled() {
        within(1000, () -> false);
    }

    private static boolean within(int millis, BooleanSupplier condition) {
        for (int waited = 0; waited < millis; waited += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }
}
