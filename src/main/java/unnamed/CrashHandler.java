package unnamed;

/**
 * The handler for uncaught exceptions that the activities touch before they run: the thread's
 * default one.
 */
public final class CrashHandler {
    public static final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
}
