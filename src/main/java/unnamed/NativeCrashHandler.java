package unnamed;

/**
 * Receiver of native crashes for NativeCrashCatcher; DefaultNativeCrashHandler is the one in use.
 */
public interface NativeCrashHandler {
}
