package com.bralanix.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Replies come on RxJava's io threads and are posted to the main looper: these idle the main
 * looper (the test's thread) until a condition holds.
 */
public final class MainLooper {

    public static final long TIMEOUT_MILLIS = 10000;

    private MainLooper() {
    }

    public static void waitUntil(BooleanSupplier condition) {
        waitUntil(condition, TIMEOUT_MILLIS);
    }

    public static void waitUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMillis + " ms");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
