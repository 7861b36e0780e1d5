/*
 * Checks how NativeCrashCatcher turns native signals and uncaught Java exceptions into crash
 * reports, read back from the crashlog tag through ShadowLog. Starting the host app installs a
 * DefaultNativeCrashHandler that remembers the last shown activity, and every report names it. The
 * first test feeds onNativeException several signal numbers, including the case where a
 * main-thread message left waiting past the ANR threshold turns SIGQUIT into an ANR report. The
 * second replaces the handler held in Constants to see a worker thread's exception logged and then
 * passed on.
 */
package com.garrolix.libs.android.plugins.ntcrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garrolix.batchrename.android.TestHost;
import com.garrolix.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.Constants;
import unnamed.DefaultNativeCrashHandler;
import unnamed.EventTracker;
import unnamed.Handlers;

/** Crash reporting: the handler the config installs, ANR versus crash, uncaught Java exceptions. */
@RunWith(RobolectricTestRunner.class)
public class NativeCrashCatcherTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the newest crashlog entry; if nothing was logged, get(-1) throws.
     */
    private static String lastCrashLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("crashlog");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void signalsAreReportedAsAnrOrCrash() {
        TestHost.start();
        DefaultNativeCrashHandler handler = (DefaultNativeCrashHandler) NativeCrashCatcher.getOnNativeCrashHandler();
        assertEquals("BrMainActivity", handler.lastActivityName);

        // Signal 11 is reported as SIGSEGV, then the activity name, then the given stack text,
        // joined by CRLF.
        NativeCrashCatcher.onNativeException(11, "#00 pc 00012 libfoo.so");
        assertEquals("SIGSEGV\r\nBrMainActivity\r\n#00 pc 00012 libfoo.so", lastCrashLog());
        NativeCrashCatcher.setLastNativeCrashInfo("earlier");
        // An unnamed signal with null info uses the stored last crash info instead, and the report
        // ends with a trailing CRLF.
        NativeCrashCatcher.onNativeException(40, null);
        assertEquals("other signal = 40\r\nBrMainActivity\r\nearlier\r\n", lastCrashLog());

        // SIGQUIT while the main thread keeps up is a crash report; a head message waiting past
        // anr_duration_ms (5 s by default) is an ANR.
        shadowOf(Looper.getMainLooper()).idle();
        NativeCrashCatcher.onNativeException(3, "main");
        assertTrue(lastCrashLog().startsWith("SIGQUIT\r\n"));
        // The empty message stays queued because the looper is not idled again; advancing the
        // clock 6 s makes it older than the 5 s threshold.
        Handlers.main.post(() -> { });
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        NativeCrashCatcher.onNativeException(3, "main");
        assertEquals("ANR in BrMainActivity\r\nmain", lastCrashLog());

        // The count is taken before signal 6, which adds three crashlog entries while trackError
        // is false, the last having no signal-name line; the flag is set back to true right after.
        int count = ShadowLog.getLogsForTag("crashlog").size();
        EventTracker.getInstance().trackError = false;
        NativeCrashCatcher.onNativeException(6, "abort");
        EventTracker.getInstance().trackError = true;
        assertEquals("BrMainActivity\r\nearlier\r\nabort", lastCrashLog());
        assertEquals(count + 3, ShadowLog.getLogsForTag("crashlog").size());
    }

    /** An exception on a worker thread is reported with the screen, then reaches the platform's handler. */
    @Test
    public void uncaughtJavaExceptionIsReportedAndHandedOn() throws Exception {
        List<Throwable> handed = new ArrayList<>();
        // The handler is swapped before TestHost.start and restored in finally, so the recording
        // lambda is in place when the app starts and later tests get the saved one back.
        Thread.UncaughtExceptionHandler platform = Constants.uncaughtExceptionHandler;
        Constants.uncaughtExceptionHandler = (thread, e) -> handed.add(e);
        try {
            TestHost.start();
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("boom");
            }, "worker");
            worker.start();
            // join returns only after the thread has died, by which time its uncaught-exception
            // handling has run and logged.
            worker.join();
            assertTrue(lastCrashLog().startsWith("thread = worker\r\nBrMainActivity\r\njava.lang.IllegalStateException: boom"));
            assertEquals("boom", handed.get(0).getMessage());
        } finally {
            Constants.uncaughtExceptionHandler = platform;
        }
    }
}
