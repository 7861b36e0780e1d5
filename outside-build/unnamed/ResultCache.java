/*
 * Process-wide cache of values keyed by int, each stamped with SystemClock.elapsedRealtime when
 * stored. getCached returns an entry only while it is no older than the given age. getOrLoad
 * returns such an entry when the validator accepts it; otherwise it runs the callable, either
 * directly or on a 16-thread pool with a timeout, and stores the result. Any failure is reported
 * and yields null.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public abstract class ResultCache {
    public static final ExecutorService executor = Executors.newFixedThreadPool(16);
    /**
     * Created lazily under the class lock in putCache; getCached reads it without locking and
     * treats null as empty.
     */
    public static ConcurrentHashMap cache = null;

    public static synchronized void putCache(int key, Object value) {
        if (cache == null) {
            cache = new ConcurrentHashMap();
        }
        // Overwrites any earlier entry for the key; a null result is still stored because the map
        // value is the Pair, not the result.
        cache.put(Integer.valueOf(key), new Pair(Long.valueOf(SystemClock.elapsedRealtime()), value));
    }

    public static Object getOrLoad(int key, long maxAge, TimeUnit timeUnit, CacheValidator validator, Callable callable, boolean useExecutor, long timeout, TimeUnit timeoutUnit, ReportConfig reportConfig, boolean refuseOnMainThread) {
        try {
            Pair cached = getCached(key, maxAge, timeUnit);
            // A hit needs both freshness and the validator's approval; a rejected value is
            // reloaded and overwritten.
            if (((Boolean) cached.first).booleanValue() && validator.isValid(cached.second)) {
                Objects.toString(cached.second);
                return cached.second;
            }
            Object objCall = null;
            // loading on the main thread is refused and only reported
            if (refuseOnMainThread && Thread.currentThread() == Looper.getMainLooper().getThread()) {
                // On this path nothing is loaded or cached and the caller receives null.
                Reporter.reportEvent(reportConfig, "", "ch_get_main", "" + key);
            } else {
                if (useExecutor) {
                    // A timeout raises TimeoutException into the catch below, so null is returned
                    // and nothing is cached; the submitted task is not cancelled.
                    objCall = executor.submit(callable).get(timeout, timeoutUnit);
                } else {
                    objCall = callable.call();
                }
                putCache(key, objCall);
            }
            Objects.toString(objCall);
            return objCall;
        } catch (Throwable th) {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            Reporter.reportError(reportConfig, "", "" + key, th);
            return null;
        }
    }

    public static Pair getCached(int key, long maxAge, TimeUnit timeUnit) {
        ConcurrentHashMap concurrentHashMap = cache;
        if (concurrentHashMap == null) {
            return new Pair(Boolean.FALSE, null);
        }
        Pair pair = (Pair) concurrentHashMap.get(Integer.valueOf(key));
        if (pair == null) {
            return new Pair(Boolean.FALSE, null);
        }
        Long l = (Long) pair.first;
        Object obj = pair.second;
        // Age is compared in milliseconds and inclusively: with maxAge of 5 minutes (300000 ms),
        // an entry stored exactly 300000 ms ago still counts as fresh, but one stored 300001 ms
        // ago does not.
        if (l != null && SystemClock.elapsedRealtime() - l.longValue() <= TimeUnit.MILLISECONDS.convert(maxAge, timeUnit)) {
            return new Pair(Boolean.TRUE, obj);
        }
        return new Pair(Boolean.FALSE, null);
    }
}
