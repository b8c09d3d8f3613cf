package com.bralanix.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Replies come on RxJava's io threads and are posted to the main looper: these idle the main
 * looper (the test's thread) until a condition holds, or run what is posted to it now.
 */
public final class MainLooper {

    public static final long TIMEOUT_MILLIS = 10000;

    private MainLooper() {
    }

    /** Runs what is posted to the main looper now (a click's work, a reply already in). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run (layout passes, animations, delayed posts). */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void waitUntil(BooleanSupplier condition) {
        waitUntil(condition, TIMEOUT_MILLIS);
    }

    public static void waitUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            idle();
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
