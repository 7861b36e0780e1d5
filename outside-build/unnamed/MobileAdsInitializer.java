/*
 * Runs a one-time ad SDK initialization and keeps a map of named statuses. start either launches
 * the real setup once or takes a skip branch. The setup attaches a callback to initFuture, loads
 * settings asynchronously and schedules a delayed callback. The skip branch runs when a global
 * flag is set, the client version is below a configured minimum, or enabled is false: it marks the
 * top-level entry ready and completes initFuture with false. Statuses sit in a concurrent map
 * written by putStatus and copied out by snapshotStatuses.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class MobileAdsInitializer {
    public final AdConfig config;
    public final Context appContext;
    public final WeakReference contextRef;
    public final Executor listenerExecutor;
    public final ScheduledExecutorService scheduler;
    public boolean initStarted = false;
    public boolean initSkipped = false;
    public boolean paused = false;
    public final SettableFuture initFuture = new SettableFuture();
    public final ConcurrentHashMap statuses = new ConcurrentHashMap();
    public final Executor executor;
    public boolean enabled = true;
    public final SignalCollector signalCollector;
    public final ClientConfig versionInfo;
    public final LoggingHelper loggingHelper;
    public final Metrics metrics;
    public final long startTime;

    public MobileAdsInitializer(Executor executor, Context context, WeakReference contextRef, ThreadPoolProvider listenerExecutor, AdConfig config, ScheduledExecutorService scheduler, SignalCollector signalCollector, ClientConfig versionInfo, LoggingHelper loggingHelper, Metrics metrics) {
        this.config = config;
        this.appContext = context;
        this.contextRef = contextRef;
        this.listenerExecutor = listenerExecutor;
        this.scheduler = scheduler;
        this.executor = executor;
        this.signalCollector = signalCollector;
        this.versionInfo = versionInfo;
        this.loggingHelper = loggingHelper;
        this.metrics = metrics;
        AppGlobals.INSTANCE.clock.getClass();
        this.startTime = SystemClock.elapsedRealtime();
        // Seeds a not-ready entry with code 0, so snapshots taken before start still list the
        // top-level name.
        putStatus("com.google.android.gms.ads.MobileAds", 0, "", false);
    }

    public final void start() {
        if (!(Boolean) AdSdkConfig.INSTANCE.getValue()) {
            int version = versionInfo.version;
            ConfigFlag versionFlag = AdFlags.VERSION_FLAG;
            SettingsHolder settingsHolder = SettingsHolder.INSTANCE;
            // Real setup needs the flag false, versionInfo.version at least the configured value,
            // and enabled true; e.g. version 5 against a minimum of 7 falls through to the skip
            // branch below.
            if (version >= ((Integer) settingsHolder.settings.get(versionFlag)).intValue() && enabled) {
                if (!this.initStarted) {
                    synchronized (this) {
                        // Re-checked under the lock so two racing callers cannot both run the
                        // setup.
                        if (!this.initStarted) {
                            signalCollector.start();
                            loggingHelper.logStart();
                            InitCallback initCallback = new InitCallback(this, 0);
                            Executor callbackExecutor = this.listenerExecutor;
                            // Attached before initStarted flips and before the settings load and
                            // delayed callback start.
                            this.initFuture.listenable.addListener(initCallback, callbackExecutor);
                            this.initStarted = true;
                            ListenableFuture future = loadSettingsAsync();
                            ScheduledExecutorService scheduler = this.scheduler;
                            InitCallback delayedCallback = new InitCallback(this, 1);
                            ConfigFlag delayFlag = AdFlags.DELAY_FLAG;
                            // The delay in seconds comes from a settings flag, and the callback is
                            // scheduled whether or not settings ever arrive.
                            scheduler.schedule(delayedCallback, ((Long) settingsHolder.settings.get(delayFlag)).longValue(), TimeUnit.SECONDS);
                            InitListener initListener = new InitListener(this);
                            // ListenableFuture runs the wrapped InitListener on the listener
                            // executor once the settings future completes.
                            future.addListener(new FutureListener(0, future, initListener), callbackExecutor);
                            return;
                        }
                    }
                    return;
                }
                return;
            }
        }
        // Reached only when a condition above fails; the guard keeps a repeat call from completing
        // initFuture twice.
        if (!this.initStarted) {
            putStatus("com.google.android.gms.ads.MobileAds", 0, "", true);
            this.initFuture.set(Boolean.FALSE);
            this.initStarted = true;
            this.initSkipped = true;
        }
    }

    public final ArrayList snapshotStatuses() {
        ArrayList list = new ArrayList();
        ConcurrentHashMap statuses = this.statuses;
        // ConcurrentHashMap iteration is weakly consistent, so entries added during the loop may
        // or may not appear, and nothing is thrown.
        for (Iterator iterator = ((AbstractMap) statuses).keySet().iterator(); iterator.hasNext();) {
            String key = (String) iterator.next();
            AdStatus status = (AdStatus) statuses.get(key);
            boolean ready = status.ready;
            int code = status.code;
            String description = status.description;
            // Each entry is copied into a new AdStatus, so callers get their own objects rather
            // than the map's.
            list.add(new AdStatus(key, code, description, ready));
        }
        return list;
    }

    public final synchronized ListenableFuture loadSettingsAsync() {
        AppGlobals app = AppGlobals.INSTANCE;
        String value = app.components.getSettings().getConfig().value;
        // TextUtils.isEmpty treats null as empty, so only a non-empty cached value returns an
        // already completed future. Otherwise the pending future is given to a SignalListener
        // added to the settings listeners.
        if (!TextUtils.isEmpty(value)) {
            return FutureUtils.immediateFuture(value);
        }
        SettableFuture settableFuture = new SettableFuture();
        AppComponents components = app.components.getSettings();
        SignalListener listener = new SignalListener(4, this, settableFuture);
        components.listeners.add(listener);
        return settableFuture;
    }

    public final void putStatus(String name, int code, String description, boolean ready) {
        AdStatus status = new AdStatus(name, code, description, ready);
        // put replaces any earlier entry with the same name, which is how the skip branch turns
        // the seeded entry ready.
        statuses.put(name, status);
    }
}
