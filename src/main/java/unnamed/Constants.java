/*
 * The single static field is read once, at class initialisation, so it records whichever default
 * handler was installed at that moment.
 */
package unnamed;

/**
 * A plain object the classes hold as a lock or marker, and the platform's uncaught-exception
 * handler as it was when the app started.
 */
public final class Constants {
    public static Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
}
