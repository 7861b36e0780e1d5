/*
 * Connects native signal handling to Java crash reporting through static state. catchSignals
 * stores the application and handler, then asks native code to watch the given signals, and native
 * code calls back into onNativeException. Signal 3 is first checked as a possible ANR by measuring
 * how long the head message of the main thread queue has waited. It is reported through reportAnr
 * when that wait exceeds the threshold. Every other case names the signal and reports a crash
 * whose message combines the handler's last activity name, last native crash info and the current
 * info, and the two setters feed those last values in.
 */
package com.garrolix.libs.android.plugins.ntcrash;

import android.app.Application;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.Keep;

import com.garrolix.libs.java.annotations.NotProguard;

import java.lang.reflect.Field;

import unnamed.AppContext;
import unnamed.DefaultNativeCrashHandler;
import unnamed.NativeCrashHandler;
import unnamed.StringUtils;

@Keep
@NotProguard
public class NativeCrashCatcher {

    /**
     * Shared by every static method; while it is null, onNativeException reports nothing and the
     * two setters below do nothing.
     */
    private static NativeCrashHandler onNativeCrashHandler = null;
    private static Application application;

    public static void setOnNativeCrashHandler(NativeCrashHandler onNativeCrashHandler) {
        NativeCrashCatcher.onNativeCrashHandler = onNativeCrashHandler;
    }

    /**
     * @param sigs 需要捕获的信号
     */
    public static void catchSignals(Application application, int[] sigs, NativeCrashHandler onNativeCrashHandler) {
        // The handler is stored before the native installation, so a signal that arrives right
        // after installation finds a handler.
        NativeCrashCatcher.application = application;
        NativeCrashCatcher.onNativeCrashHandler = onNativeCrashHandler;
        catchSignalsInner(sigs);
    }

    /**
     * native 层调用该方法
     */
    public static void onNativeException(int signal, String nativeCrashInfo) {
        String message = "";
        // Every break out of this block skips the ANR report and falls through to the ordinary
        // crash report below, named SIGQUIT.
        checkAnr:
        {
            if (signal == 3) {
                NativeCrashHandler handler = onNativeCrashHandler;
                if (handler != null) {
                    // The handler is cast without a check here and below, so it must be a
                    // DefaultNativeCrashHandler.
                    DefaultNativeCrashHandler defaultHandler = (DefaultNativeCrashHandler) handler;
                    Log.e("crashlog", " ==================== checkIsAnr ====================");
                    AppContext app = defaultHandler.app;
                    // The threshold defaults to 5000 ms unless the app config holds
                    // "anr_duration_ms".
                    long anrDuration = !app.config.containsKey("anr_duration_ms") ? 5000L : app.config.getLongValue("anr_duration_ms");
                    try {
                        // 主线程消息队列头部消息等待时间未超过阈值时不视为 ANR
                        MessageQueue queue = Looper.getMainLooper().getQueue();
                        Field messagesField = queue.getClass().getDeclaredField("mMessages");
                        messagesField.setAccessible(true);
                        // With a 5000 ms threshold, a head message due 3000 ms ago leaves the
                        // block and is not an ANR, while one due 6000 ms ago goes on to reportAnr.
                        if (((Message) messagesField.get(queue)).getWhen() >= SystemClock.uptimeMillis() - anrDuration) {
                            break checkAnr;
                        }
                    } catch (Exception e) {
                        // Reflection failures, and an empty queue whose head is null, land here
                        // and are then reported as a crash.
                        e.printStackTrace();
                        break checkAnr;
                    }
                    String anrInfo = StringUtils.isEmpty(nativeCrashInfo) ? "" : nativeCrashInfo;
                    ((DefaultNativeCrashHandler) onNativeCrashHandler).reportAnr(anrInfo);
                    // Returning here keeps an ANR from also being reported as a crash.
                    return;
                }
            }
        }

        NativeCrashHandler handler = onNativeCrashHandler;
        if (handler != null) {
            if (StringUtils.isEmpty(nativeCrashInfo)) {
                nativeCrashInfo = "";
            }
            DefaultNativeCrashHandler defaultHandler = (DefaultNativeCrashHandler) handler;
            String signalName;
            // Signals 1 to 7 and 11 get names; any other number, such as 9, becomes "other signal
            // = " followed by the number.
            if (signal != 11) {
                switch (signal) {
                    case 1:
                        signalName = "SIGHUP";
                        break;
                    case 2:
                        signalName = "SIGINT";
                        break;
                    case 3:
                        signalName = "SIGQUIT";
                        break;
                    case 4:
                        signalName = "SIGILL";
                        break;
                    case 5:
                        signalName = "SIGTRAP";
                        break;
                    case 6:
                        signalName = "SIGABRT";
                        break;
                    case 7:
                        signalName = "SIGBUS";
                        break;
                    default:
                        signalName = StringUtils.concat("other signal = ", signal);
                        break;
                }
            } else {
                signalName = "SIGSEGV";
            }
            // The message joins the last activity name and the last native crash info, each
            // followed by \r\n, then the current info. For example, "Main", an empty value and
            // "trace" give "Main\r\ntrace".
            if (StringUtils.isNotEmpty(defaultHandler.lastActivityName)) {
                message = StringUtils.append(new StringBuilder(""), defaultHandler.lastActivityName, "\r\n");
            }
            if (StringUtils.isNotEmpty(defaultHandler.lastNativeCrashInfo)) {
                message = StringUtils.append(new StringBuilder(message), defaultHandler.lastNativeCrashInfo, "\r\n");
            }
            if (StringUtils.isNotEmpty(nativeCrashInfo)) {
                message = StringUtils.concat(message, nativeCrashInfo);
            }
            Log.e("crashlog", " ==================== native crash occur ====================");
            Log.e("crashlog", signalName);
            Log.e("crashlog", message);
            DefaultNativeCrashHandler.reportCrash(signalName, message);
        }
    }

    /**
     * 抛出 native 异常
     */
    public static native void throwNativeCrash(int signal);

    public static native void _exit(int signal);

    public static native void catchSignalsInner(int[] sigs);

    public static NativeCrashHandler getOnNativeCrashHandler() {
        return onNativeCrashHandler;
    }

    /**
     * Ignored unless a DefaultNativeCrashHandler is installed; the stored name starts later crash
     * messages.
     */
    public static void setLastActivityName(String lastActivityName) {
        if (onNativeCrashHandler instanceof DefaultNativeCrashHandler) {
            ((DefaultNativeCrashHandler) onNativeCrashHandler).lastActivityName = lastActivityName;
        }
    }

    /**
     * The same rule applies here; in the next crash message this value comes after the activity
     * name.
     */
    public static void setLastNativeCrashInfo(String lastNativeCrashInfo) {
        if (onNativeCrashHandler instanceof DefaultNativeCrashHandler) {
            ((DefaultNativeCrashHandler) onNativeCrashHandler).lastNativeCrashInfo = lastNativeCrashInfo;
        }
    }

}
