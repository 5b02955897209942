/*
 * Polls the Robolectric main looper from the test thread so that callbacks other threads post to
 * it get run there. until and untilWithClock share one loop: run the looper's due tasks, test the
 * condition, check the deadline, then sleep 20 ms of real time. idle spends a fixed span the same
 * way with no condition. It runs the looper once more after the span, so tasks posted during the
 * last sleep are not left queued. An interrupt during a sleep sets the thread's interrupt flag
 * again and fails the test with an AssertionError.
 */
package testsupport;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Waits in a Robolectric test for work that ends on the main looper (Retrofit delivers its
 * callbacks there from OkHttp's threads): runs the main looper's due tasks every 20 ms of real
 * time until a condition holds.
 */
public final class Wait {
    private static final long STEP_MS = 20;

    private Wait() {
    }

    /** Idles the main looper until the condition holds; AssertionError after timeoutMs. */
    public static void until(BooleanSupplier condition, long timeoutMs) {
        loop(condition, timeoutMs, false);
    }

    /**
     * Like until, but also moves the looper clock on by each step, so delayed posts (postDelayed,
     * debounces) run as they would in real time.
     */
    public static void untilWithClock(BooleanSupplier condition, long timeoutMs) {
        loop(condition, timeoutMs, true);
    }

    /** Idles the main looper for ms of real time (clock unchanged), e.g. to let answers arrive. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            sleep();
        }
        ShadowLooper.idleMainLooper();
    }

    private static void loop(BooleanSupplier condition, long timeoutMs, boolean withClock) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            if (withClock) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            } else {
                ShadowLooper.idleMainLooper();
            }
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is tested before the deadline, so one that holds on the first run
            // after the deadline still passes, and even a timeoutMs of 0 gets at least one run of
            // the looper.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Condition not met within " + timeoutMs + " ms");
            }
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(STEP_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new AssertionError(e);
        }
    }
}
