/*
 * Puts crash reporting in front of the platform's handler. When a Java exception escapes a thread,
 * the handler asks NativeCrashCatcher for the current native handler. If that handler is the app's
 * DefaultNativeCrashHandler, it logs the thread name, the last screen and the stack trace through
 * that class's static reportCrash. It then forwards the same thread and throwable to the handler
 * saved in Constants.
 */
package unnamed;

import android.util.Log;

import com.garrolix.libs.android.plugins.ntcrash.NativeCrashCatcher;

/**
 * The app's handler for uncaught Java exceptions, installed as the default one when this class is
 * initialised (the activities touch {@link #handler} before they run). It reports the exception
 * with the screen that was showing, as native crashes are reported (only once the config's
 * track_crash has installed the native handler, and while track_error is on), then hands it on to
 * the platform's handler kept in {@link Constants}, which ends the process.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final Thread.UncaughtExceptionHandler handler = new CrashHandler();

    static {
        // Constants is initialised first, so that it keeps the platform's handler, not this one.
        Thread.UncaughtExceptionHandler platform = Constants.uncaughtExceptionHandler;
        // Installed as the default, so every thread without a handler of its own reaches
        // uncaughtException.
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        NativeCrashHandler nativeHandler = NativeCrashCatcher.getOnNativeCrashHandler();
        // A null or different native handler fails the instanceof test, and no report is written.
        if (nativeHandler instanceof DefaultNativeCrashHandler) {
            String screen = ((DefaultNativeCrashHandler) nativeHandler).lastActivityName;
            // With screen "MainActivity" the message begins "MainActivity\r\n" before the stack
            // trace; with no screen it is the stack trace alone.
            String message = StringUtils.isEmpty(screen) ? "" : StringUtils.concat(screen, "\r\n");
            DefaultNativeCrashHandler.reportCrash(StringUtils.concat("thread = ", thread.getName()),
                    StringUtils.concat(message, Log.getStackTraceString(e)));
        }
        // When no platform handler was captured, this method simply returns after reporting.
        if (Constants.uncaughtExceptionHandler != null) {
            Constants.uncaughtExceptionHandler.uncaughtException(thread, e);
        }
    }
}
