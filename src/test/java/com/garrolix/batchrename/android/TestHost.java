/*
 * Gives the tests a shared host. startServer runs an ApiServer on a free port and stores its base
 * URL as the app's server setting. waitUntil drives the main looper until a condition holds, and
 * start walks from the launcher screen to the home screen. startServer must run before start,
 * since the screens read that setting when they make requests.
 */
package com.garrolix.batchrename.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garrolix.batchrename.android.activity.BrMainActivity;
import com.garrolix.batchrename.android.activity.BrWelcomeActivity;
import com.garrolix.server.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.AppPreferences;

/**
 * The host's part, shared by the tests and the run command: the server replacement on localhost with
 * the app's server setting pointed at it, the main looper run while background work finishes, and the
 * start from the launcher as Android does it.
 */
public final class TestHost {

    private TestHost() {
    }

    public static ApiServer startServer() throws IOException {
        // Port 0 lets the system pick a free port, so repeated runs don't clash; baseUrl() carries
        // whichever port was picked.
        ApiServer server = ApiServer.start(0);
        AppPreferences.get(RuntimeEnvironment.getApplication()).put(server.baseUrl(), "server_url", true);
        return server;
    }

    /** Runs the main looper (and its clock) until the condition holds; background requests post to it. */
    public static void waitUntil(BooleanSupplier condition) {
        // The 20-second limit is wall-clock time, not the looper's clock, so a condition that
        // never holds fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Advancing the paused main looper by 50 ms runs posted callbacks and due delayed
            // tasks; the short real sleep after it gives background threads time to post their
            // results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Launches the manifest's launcher and returns the home screen that it opens. */
    public static BrMainActivity start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), BrWelcomeActivity.class.getName());
        Activity welcome = Robolectric.buildActivity(BrWelcomeActivity.class, launcher).setup().get();
        // The next screen may be started later from the looper, so the code polls for it instead
        // of reading it straight after setup.
        waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        return Robolectric.buildActivity(BrMainActivity.class, next).setup().get();
    }
}
