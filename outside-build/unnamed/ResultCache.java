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
    public static ConcurrentHashMap cache = null;

    public static synchronized void putCache(int i, Object obj) {
        if (cache == null) {
            cache = new ConcurrentHashMap();
        }
        cache.put(Integer.valueOf(i), new Pair(Long.valueOf(SystemClock.elapsedRealtime()), obj));
    }

    public static Object getOrLoad(int i, long j, TimeUnit timeUnit, CacheValidator validator, Callable callable, boolean z, long j2, TimeUnit timeUnit2, ReportConfig reportConfig, boolean z2) {
        try {
            Pair cached = getCached(i, j, timeUnit);
            if (((Boolean) cached.first).booleanValue() && validator.isValid(cached.second)) {
                Objects.toString(cached.second);
                return cached.second;
            }
            Object objCall = null;
            // loading on the main thread is refused and only reported
            if (z2 && Thread.currentThread() == Looper.getMainLooper().getThread()) {
                Reporter.reportEvent(reportConfig, "", "ch_get_main", "" + i);
            } else {
                if (z) {
                    objCall = executor.submit(callable).get(j2, timeUnit2);
                } else {
                    objCall = callable.call();
                }
                putCache(i, objCall);
            }
            Objects.toString(objCall);
            return objCall;
        } catch (Throwable th) {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            Reporter.reportError(reportConfig, "", "" + i, th);
            return null;
        }
    }

    public static Pair getCached(int i, long j, TimeUnit timeUnit) {
        ConcurrentHashMap concurrentHashMap = cache;
        if (concurrentHashMap == null) {
            return new Pair(Boolean.FALSE, null);
        }
        Pair pair = (Pair) concurrentHashMap.get(Integer.valueOf(i));
        if (pair == null) {
            return new Pair(Boolean.FALSE, null);
        }
        Long l = (Long) pair.first;
        Object obj = pair.second;
        if (l != null && SystemClock.elapsedRealtime() - l.longValue() <= TimeUnit.MILLISECONDS.convert(j, timeUnit)) {
            return new Pair(Boolean.TRUE, obj);
        }
        return new Pair(Boolean.FALSE, null);
    }
}
