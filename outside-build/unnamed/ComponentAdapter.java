/*
 * One class adapts many unrelated callback interfaces: `kind` picks the branch in the few methods
 * that switch on it, and `target` holds the object every method casts and works on. A method
 * therefore works only on an adapter whose `target` has the type that method expects; any other
 * target fails with a ClassCastException. The static side is a lazily built logging singleton.
 * `getInstance` creates a file tracer, each `logX` call routes through `logInternal` to a console
 * tracer and, for some levels, to that file tracer, and `release` flushes and tears the tracer
 * down so the next call builds a fresh one. Other methods drive DASH manifest loading, caption
 * descriptor parsing, a JavaScript bridge, binder calls and UI callbacks.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.github.gzuliyujiang.wheelpicker.contract.TimeFormatter;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;
import com.google.common.util.concurrent.ListenableFuture;
import com.garrolix.batchrename.android.activity.BrExtNameActivity;
import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public class ComponentAdapter implements TaskCallback, ResultListener, ValueSupplier, LoadCallback,
        ServiceConnectionListener, InstanceFactory, QueryListener, SplitStrategy, WheelFormatter, FileSource,
        PayCallback, WebViewFactoryAdapter, StatusListener, ErrorNotifier, RemoteCall, DiagnosticsCallback,
        FlushTarget, NameChangeListener, CompletionListener {

    /**
     * Volatile so the unlocked null check in getInstance sees a fully built adapter once another
     * thread has published it.
     */
    public static volatile ComponentAdapter instance;
    /**
     * Set when a singleton is built; the first logInternal call that finds device info writes a
     * one-off header and then clears it.
     */
    public static boolean sdkInfoPending;
    // Selects which behaviour this shared adapter provides.
    public final int kind;
    /**
     * The object this adapter wraps; its type depends on how the adapter was built and is cast
     * anew in each method.
     */
    public Object target;

    /**
     * Only kinds 4, 19 and 21 create a target here; every other kind leaves `target` null until a
     * caller sets it.
     */
    public ComponentAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                TimeUnit timeUnit = TimeUnit.MINUTES;
                timeUnit.getClass();
                TaskScheduler scheduler = TaskScheduler.shared;
                scheduler.getClass();
                timeUnit.getClass();
                ConnectionPoolState pool = new ConnectionPoolState();
                // five minutes, in nanoseconds
                pool.keepAliveNanos = 300000000000L;
                pool.cleanupQueue = scheduler.createQueue();
                // The cleanup task's name is the client name followed by " ConnectionPool".
                pool.cleanupTask = new QueueTask(1, pool, TextBuilders.appendAll(new StringBuilder(), ClientInfo.name, " ConnectionPool"));
                pool.connections = new ConcurrentLinkedQueue<>();
                this.target = pool;
                return;
            case 19:
                // The JavaScript bridge looks handlers up in this map by object name.
                this.target = new HashMap();
                return;
            case 21:
                // Insertion-ordered, so concatenate joins segment indexes in the order addIfAbsent
                // first saw them.
                this.target = new LinkedHashMap();
                return;
            default:
                return;
        }
    }

    /**
     * Double-checked locking: the inner check stops two threads that both saw null from each
     * building an adapter.
     */
    public static ComponentAdapter getInstance() {
        if (instance == null) {
            synchronized (ComponentAdapter.class) {
                if (instance == null) {
                    ComponentAdapter adapter = new ComponentAdapter(0);
                    // The tracer is built before the adapter is published to `instance`, so no
                    // caller can see an adapter without one.
                    adapter.initFileTracer();
                    instance = adapter;
                    sdkInfoPending = true;
                }
            }
        }
        return instance;
    }

    public static final void logInfo(String tag, String msg) {
        getInstance().logInternal(4, tag, msg, null);
    }

    /**
     * Holds the class lock so it cannot interleave with getInstance creating an adapter.
     */
    public static void release() {
        synchronized (ComponentAdapter.class) {
            ComponentAdapter adapter = getInstance();
            FileTracer tracer = (FileTracer) adapter.target;
            if (tracer != null) {
                // Pending buffered lines are written before the writer is closed and the tracer
                // thread quits; the reverse order would drop them.
                tracer.flushPending();
                FileTracer current = (FileTracer) adapter.target;
                current.closeWriter();
                current.thread.quit();
                adapter.target = null;
            }
            // Clearing `instance` makes the next getInstance call build a new adapter and tracer
            // and re-arm the SDK header.
            if (instance != null) {
                instance = null;
            }
        }
    }

    public static final void logVerbose(String tag, String msg) {
        getInstance().logInternal(1, tag, msg, null);
    }

    public static final void logWarn(String tag, String msg) {
        getInstance().logInternal(8, tag, msg, null);
    }

    public static final void logDebug(String tag, String msg) {
        getInstance().logInternal(2, tag, msg, null);
    }

    public static final void logError(String tag, String msg) {
        getInstance().logInternal(16, tag, msg, null);
    }

    public static final void logErrorWithThrowable(String tag, String msg, Throwable tr) {
        getInstance().logInternal(16, tag, msg, tr);
    }

    /**
     * The error is always logged; it is passed on to listeners only when the dispatcher has a
     * handler, otherwise the post is skipped.
     */
    public void onAudioSinkError(Exception exception) {
        MediaLog.error("MediaCodecAudioRenderer", "Audio sink error", exception);
        AudioEventDispatcher dispatcher = ((MediaAudioRenderer) this.target).eventDispatcher;
        Handler handler = (Handler) dispatcher.handler;
        if (handler != null) {
            handler.post(new DispatchTask(dispatcher, exception, 8));
        }
    }

    /**
     * Keyed by the first sample time, so the first index seen for a start time wins and later
     * duplicates are ignored. An index with an empty `times` array is never stored.
     */
    public void addIfAbsent(SegmentIndex buildResult) {
        long[] times = buildResult.times;
        if (times.length > 0) {
            Map map = (LinkedHashMap) this.target;
            if (!map.containsKey(times[0])) {
                map.put(Long.valueOf(times[0]), buildResult);
            }
        }
    }

    /**
     * Joins the sizes, offsets, durations and times arrays of all stored indexes into one index,
     * keeping map order.
     */
    public SegmentIndex concatenate() {
        ArrayList sizeLists = new ArrayList();
        ArrayList offsetLists = new ArrayList();
        ArrayList durationLists = new ArrayList();
        ArrayList timeLists = new ArrayList();
        for (SegmentIndex index : (Collection<SegmentIndex>) ((LinkedHashMap) this.target).values()) {
            sizeLists.add(index.sizes);
            offsetLists.add(index.offsets);
            durationLists.add(index.durations);
            timeLists.add(index.times);
        }
        int[][] sizeArrays = (int[][]) sizeLists.toArray(new int[sizeLists.size()][]);
        // Lengths are summed as a long so the int check below can detect overflow. For example,
        // two size arrays of lengths 3 and 2 give total 5, which fits, and the copy loop fills
        // positions 0–2 and then 3–4.
        long total = 0;
        for (int[] array : sizeArrays) {
            total += (long) array.length;
        }
        int count = (int) total;
        CommonUtils.checkArgument(total, "the total number of elements (%s) in the arrays must fit in an int", total == ((long) count));
        int[] sizes = new int[count];
        int position = 0;
        for (int[] part : sizeArrays) {
            int length = part.length;
            System.arraycopy(part, 0, sizes, position, length);
            position += length;
        }
        return new SegmentIndex(sizes, LongArrays.concat((long[][]) offsetLists.toArray(new long[offsetLists.size()][])), LongArrays.concat((long[][]) durationLists.toArray(new long[durationLists.size()][])), LongArrays.concat((long[][]) timeLists.toArray(new long[timeLists.size()][])));
    }

    @Override
    public void onError(Throwable error) {
        // Kind 26 hands the failure to the registry's error reporter; every other kind, including
        // 29 from the FutureTracker constructor, only drops its future from the pending set.
        switch (this.kind) {
            case 26:
                ServiceRegistry.current.errorReporter.report("DefaultGmsgHandlers.attributionReportingManager", error);
                return;
            default:
                FutureTracker.pending.remove((ListenableFuture) this.target);
                return;
        }
    }

    @Override
    public void flush() {
        ((TaskHost) this.target).queue.process();
    }

    @Override
    public void accept(Object client, Object completion) {
        // Sends a one-way binder transaction (flag 1 is IBinder.FLAG_ONEWAY), so no reply parcel
        // is passed and the task completes as soon as transact returns.
        try {
            RemoteClient remoteClient = (ServiceClient) client;
            TaskCompletion taskCompletion = (TaskCompletion) completion;
            BinderProxy proxy = (ServiceProxy) remoteClient.getService();
            RequestParams params = (RequestParams) this.target;
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(proxy.descriptor);
            int tag = ParcelHelper.tag;
            // A 0 or 1 presence flag comes before the optional params, so the receiver can tell an
            // absent value from an empty one.
            if (params == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                params.writeToParcel(parcel, 0);
            }
            try {
                proxy.remote.transact(1, parcel, null, 1);
            } finally {
                // Recycled in finally so the pooled parcel goes back to the pool even if transact
                // throws.
                parcel.recycle();
            }
            taskCompletion.task.setResult(null);
        } catch (Throwable thrown) {
            // Any failure, including a checked RemoteException, is rethrown unchecked so it fits
            // the accept signature.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Iterator splitIterator(TextSplitter splitter, CharSequence charSequence) {
        return new SplittingIterator(this, splitter, charSequence, 0);
    }

    @Override
    public Object createContextHelper() {
        return new ApplicationScope((Application) ((AppHolder) this.target).application);
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        // The raw object from the provider factory is wrapped through BoundaryCast into the typed
        // boundary interface; getProfileStore and getStatics below do the same.
        return (WebViewProviderBoundaryInterface) BoundaryCast.cast(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).createWebView(webView));
    }

    @Override
    public void onLoadCompleted(LoadTask task, long elapsedMs, long loadDurationMs, boolean released) {
        ManifestLoadable loadable = (ManifestLoadable) task;
        ((DashManifestSource) this.target).handleLoadCanceled(loadable, elapsedMs, loadDurationMs);
    }

    @Override
    public void onResult(Object obj) {
        // Kind 26 starts an attribution report task, passing the result string and, if the ad
        // response has one, its reporting info; every other kind just removes its future from the
        // pending set.
        switch (this.kind) {
            case 26:
                GmsgHost host = (GmsgHost) this.target;
                ReportingInfo reportingInfo = null;
                // Both getAdResponse() and its reportingInfo may be null; either case leaves
                // reportingInfo null.
                if (!(host.getAdResponse() == null || host.getAdResponse().reportingInfo == null)) {
                    reportingInfo = host.getAdResponse().reportingInfo;
                }
                new AttributionReportTask(host.getContext(), host.getVersionInfo().version, (String) obj, reportingInfo).start();
                return;
            default:
                FutureTracker.pending.remove((ListenableFuture) this.target);
                return;
        }
    }

    @Override
    public void onAlbumSelected(String str) {
        AlbumPickerActivity.searchFolder((AlbumPickerActivity) this.target, str);
    }

    @Override
    public String formatItem(Object obj) {
        // The wheel item is expected to be an Integer minute value; any other type throws
        // ClassCastException.
        return ((TimeFormatter) this.target).formatMinute(((Integer) obj).intValue());
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public Object get() {
        // Kind 5 builds a fresh bundle around the held context on each call. Every other kind
        // returns the package name of the provided context.
        switch (this.kind) {
            case 5:
                return new ContextBundle(3, (Context) ((ContextHolder) this.target).context, new TypedFactory(26), new TypedFactory(25));
            default: {
                String packageName = ((Context) ((ContextProvider) this.target).get()).getPackageName();
                // A null package name is reported, and null is still returned to the caller.
                if (packageName == null) {
                    Errors.reportNull("Cannot return null from a non-@Nullable @Provides method");
                    packageName = null;
                }
                return packageName;
            }
        }
    }

    @Override
    public ProfileStoreBoundaryInterface getProfileStore() {
        return (ProfileStoreBoundaryInterface) BoundaryCast.cast(ProfileStoreBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).getProfileStore());
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) BoundaryCast.cast(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).getStatics());
    }

    @Override
    public void onManifestLoaded(LoadTask task, long elapsedMs, long loadDurationMs) {
        ManifestLoadable loadable = (ManifestLoadable) task;
        DashManifestSource source = (DashManifestSource) this.target;
        LoadInfoBuilder builder = new LoadInfoBuilder(loadable.taskId, loadable.dataSpec, elapsedMs);
        builder.uri = loadable.stats.lastUri;
        builder.responseHeaders = loadable.stats.responseHeaders;
        builder.loadDurationMs = loadDurationMs;
        builder.bytesLoaded = loadable.stats.bytesLoaded;
        LoadInfo loadInfo = new LoadInfo(builder);
        source.errorPolicy.getClass();
        // -9223372036854775807L marks an unset time
        source.events.loadCompleted(loadInfo, loadable.dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
        ManifestData manifest = (ManifestData) loadable.result;
        ManifestData oldManifest = source.manifest;
        // Counts how many leading periods of the old manifest start before the new manifest's
        // first period. For example, old starts 0, 10000 and 20000 with a new first start of 10000
        // give removedPeriods = 1.
        int removedPeriods = 0;
        int oldPeriodCount = oldManifest == null ? 0 : oldManifest.periods.size();
        long firstStartMs = manifest.getPeriod(0).startMs;
        while (removedPeriods < oldPeriodCount && source.manifest.getPeriod(removedPeriods).startMs < firstStartMs) {
            removedPeriods++;
        }
        if (manifest.dynamic) {
            boolean usable = false;
            // If more old periods remain than the new manifest has, the new manifest has fallen
            // behind the current one and is not used.
            if (oldPeriodCount - removedPeriods > manifest.periods.size()) {
                MediaLog.warn("DashMediaSource", "Loaded out of sync manifest");
            } else {
                long expiredPublishTimeMs = source.expiredPublishTimeMs;
                // Accepted when no expiry time is set, or when the publish time multiplied by 1000
                // is later than the recorded expiry; acceptance also resets the stale reload
                // counter.
                if (expiredPublishTimeMs == -9223372036854775807L || manifest.publishTimeMs * 1000L > expiredPublishTimeMs) {
                    source.staleReloadAttempts = 0;
                    usable = true;
                } else {
                    MediaLog.warn("DashMediaSource", "Loaded stale dynamic manifest: " + manifest.publishTimeMs + ", " + source.expiredPublishTimeMs);
                }
            }
            if (!usable) {
                int attempts = source.staleReloadAttempts;
                // The counter is incremented before the check, so the check uses the old count.
                // Reloads continue while that old count is below the policy minimum; after that
                // the source is marked fatal.
                source.staleReloadAttempts = attempts + 1;
                if (attempts < source.errorPolicy.minRetryCount(loadable.dataType)) {
                    // The delay grows by one second per earlier attempt and is capped at five.
                    // Attempt counts 0, 1, 2 … 5 give delays of 0, 1000, 2000 … 5000 ms, and
                    // larger counts stay at 5000.
                    long delayMs = (long) Math.min((source.staleReloadAttempts - 1) * 1000, 5000);
                    source.handler.postDelayed(source.refreshRunnable, delayMs);
                    return;
                }
                source.fatalError = new ManifestReloadException();
                return;
            }
        }
        source.manifest = manifest;
        // AND-assignment: once any accepted manifest is static, the flag stays false for good.
        source.dynamicManifest &= manifest.dynamic;
        // The load start time is reconstructed as the completion time minus the load duration.
        source.manifestLoadStartMs = elapsedMs - loadDurationMs;
        source.manifestLoadEndMs = elapsedMs;
        // Period ids move forward by the number of dropped leading periods, so the periods that
        // remain keep their ids.
        source.firstPeriodId += removedPeriods;
        Uri uri = loadable.dataSpec.uri;
        // Base URLs are only replaced when the loaded URI is one of the current base URLs. The
        // manifest's own list is used if it has one; otherwise the last URI the load actually
        // reached becomes the only entry.
        synchronized (source.lock) {
            BaseUrlEntry matched = null;
            ReadOnlyListIterator listIterator = source.baseUrls.listIterator(0);
            while (true) {
                if (!listIterator.hasNext()) {
                    break;
                }
                BaseUrlEntry next = (BaseUrlEntry) listIterator.next();
                if (uri.equals(next.url)) {
                    matched = next;
                    break;
                }
            }
            if (matched != null) {
                if (!source.manifest.baseUrls.isEmpty()) {
                    source.baseUrls = source.manifest.baseUrls;
                } else {
                    source.baseUrls = FixedList.singleton(new BaseUrlEntry(CommonUtils.stringOf(loadable.stats.lastUri)));
                }
            }
        }
        ManifestData current = source.manifest;
        // A static manifest, or a dynamic one with a known clock offset, is processed at once.
        // Otherwise the offset must first be resolved.
        if (!current.dynamic || source.clockOffsetMs != -9223372036854775807L) {
            source.processManifest(true);
            return;
        }
        UtcTimingElement utcTiming = current.utcTiming;
        if (utcTiming != null) {
            String scheme = utcTiming.schemeIdUri;
            // Direct schemes carry the time in the element's value, so the offset is that time
            // minus the moment the load ended; a parse failure goes to onUtcTimingError.
            if (Objects.equals(scheme, "urn:mpeg:dash:utc:direct:2014") || Objects.equals(scheme, "urn:mpeg:dash:utc:direct:2012")) {
                try {
                    source.clockOffsetMs = TimeParsing.parseDateTime(utcTiming.value) - source.manifestLoadEndMs;
                    source.processManifest(true);
                } catch (ParseFailure e) {
                    source.onUtcTimingError(e);
                }
            } else if (Objects.equals(scheme, "urn:mpeg:dash:utc:http-iso:2014") || Objects.equals(scheme, "urn:mpeg:dash:utc:http-iso:2012")) {
                // The HTTP schemes fetch the server time from elsewhere and differ only in the
                // parser used for the response.
                source.resolveUtcTiming(utcTiming, new IsoTimeParser());
            } else if (Objects.equals(scheme, "urn:mpeg:dash:utc:http-xsdate:2014") || Objects.equals(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")) {
                source.resolveUtcTiming(utcTiming, new LoadPolicies(7));
            } else if (Objects.equals(scheme, "urn:mpeg:dash:utc:ntp:2014") || Objects.equals(scheme, "urn:mpeg:dash:utc:ntp:2012")) {
                source.loadNtpOffset();
            } else {
                // An unknown scheme is reported as a timing error. A manifest with no timing
                // element at all falls back to NTP below.
                source.onUtcTimingError(new IOException("Unsupported UTC timing scheme"));
            }
        } else {
            source.loadNtpOffset();
        }
    }

    @Override
    public void onInstallResult(int i, Object obj) {
        String str;
        // Codes are turned into names for logging; code 9 and any code outside the list log an
        // empty string.
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        // Codes 6, 7 and 8 go to the error log with `obj` as the throwable; all other codes are
        // logged at debug level without it.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    @Override
    public void onStatusChanged(StatusEvent event) {
        // Only status code 0 can start the controller, and only if it is enabled and has pending
        // work; any other code is only passed to the logger.
        if (event.code == 0) {
            SyncController.logger.getClass();
            SyncController controller = (SyncController) this.target;
            if (controller.isEnabled() && controller.pending != null) {
                controller.start(null);
                return;
            }
            return;
        }
        SyncController.logger.getClass();
    }

    @Override
    public void onClosed() {
        SyncController.logger.getClass();
        ((SyncController) this.target).stop();
    }

    @Override
    public void onQueryChanged(String str) {
        // Runs the folder search and then clears the search view's focus.
        AlbumPickerActivity activity = (AlbumPickerActivity) this.target;
        AlbumPickerActivity.searchFolder(activity, str);
        activity.searchView.clearFocus();
    }

    @Override
    public String[] getFeatureNames() {
        return ((WebViewProviderFactoryBoundaryInterface) this.target).getSupportedFeatures();
    }

    /**
     * Levels are bit flags: 1 verbose, 2 debug, 4 info, 8 warn, 16 error, with 32 used for the
     * header.
     */
    public void logInternal(int level, String tag, String msg, Throwable tr) {
        if (sdkInfoPending) {
            String deviceInfo = DeviceInfo.summary();
            if (!TextUtils.isEmpty(deviceInfo)) {
                String header = Texts.concat(deviceInfo, " SDK_VERSION:3.5.18.lite");
                // With no file tracer this returns before anything is traced, so the message is
                // not sent to the console either, and sdkInfoPending stays set.
                if (((FileTracer) this.target) == null) {
                    return;
                }
                ConsoleTracer.shared.trace(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", header, (Throwable) null);
                ((FileTracer) this.target).trace(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", header, (Throwable) null);
                // Cleared only after both tracers got the header, so it is written once per
                // adapter lifetime.
                sdkInfoPending = false;
            }
        }
        ConsoleTracer.shared.trace(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, tr);
        int defaultSize = TracerDefaults.bufferSize;
        // only levels within the file mask (4, 8, 16, 32) go to the file tracer
        if (level == (level & 60)) {
            Tracer tracer = (FileTracer) this.target;
            if (tracer != null) {
                tracer.trace(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, tr);
            }
        }
    }

    @Override
    public void onPayResult(int i, String str, String message) {
        UnifyPayVipActivity unifyPayVipActivity = (UnifyPayVipActivity) this.target;
        // Shows the payment message and then refreshes the page state, whatever the result code.
        unifyPayVipActivity.showMessage(message);
        unifyPayVipActivity.refreshState();
    }

    @Override
    public void onConnected() {
        CacheConnection connection = (CacheConnection) this.target;
        // Waiters on the lock are woken whether or not a service was obtained, so they recheck
        // `service` instead of blocking.
        synchronized (connection.lock) {
            try {
                CacheClient client = (CacheClient) connection.client;
                if (client != null) {
                    connection.service = (CacheService) client.getService();
                }
            } catch (DeadObjectException e) {
                int level = ClientLog.level;
                ClientLog.error("Unable to obtain a cache service instance.", e);
                ((CacheConnection) this.target).disconnect();
            }
            ((CacheConnection) this.target).lock.notifyAll();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        CacheConnection connection = (CacheConnection) this.target;
        synchronized (connection.lock) {
            // Clears the service and wakes waiters so that none of them keeps using the suspended
            // service.
            connection.service = null;
            connection.lock.notifyAll();
        }
    }

    // Handles URLs of the form jsbridge://<object>/<method>/<args...>
    public boolean canHandleJsBridgeUrl(WebView webView, String url) {
        logVerbose("openSDK_LOG.JsBridge", "-->canHandleUrl---url = " + url);
        // Anything that is null or not of the jsbridge scheme is left for other handlers by
        // returning false.
        if (url == null || !Uri.parse(url).getScheme().equals("jsbridge")) {
            return false;
        }
        String[] parts = url.concat("/#").split("/");
        ArrayList segments = new ArrayList(Arrays.asList(parts));
        if (segments.size() < 6) {
            return false;
        }
        String objName = (String) segments.get(2);
        String methodName = (String) segments.get(3);
        // The sentinel is left out, and `args` is a view onto `segments`, so the decoding below
        // rewrites those entries.
        List args = segments.subList(4, segments.size() - 1);
        BridgeCallback callback = new BridgeCallback(webView, 4L);
        logVerbose("openSDK_LOG.JsBridge", "getResult---objName = " + objName + " methodName = " + methodName);
        int size = args.size();
        for (int i = 0; i < size; i++) {
            try {
                // If decoding fails (a malformed percent escape), the raw segment stays in place.
                args.set(i, URLDecoder.decode((String) args.get(i), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Even when no handler is registered under that name, the URL counts as handled: the
        // callback is told the object is missing and true is returned.
        BridgeHandler handler = (BridgeHandler) ((HashMap) this.target).get(objName);
        if (handler != null) {
            logDebug("openSDK_LOG.JsBridge", "call----");
            handler.invoke(methodName, args, callback);
            return true;
        }
        logDebug("openSDK_LOG.JsBridge", "not call----objName NOT FIND");
        callback.notifyObjectMissing();
        return true;
    }

    @Override
    public void notifyClient(ErrorInfo errorInfo) {
        // A RemoteException from delivering the status is logged and not rethrown.
        try {
            ((ErrorCallback) this.target).deliver(errorInfo.toStatus());
        } catch (RemoteException e) {
            ClientLog.error("", e);
        }
    }

    /**
     * Builds the file tracer that logInternal and release use, and stores it as this adapter's
     * target.
     */
    public void initFileTracer() {
        int bufferSize = TracerDefaults.bufferSize;
        TracerConfig config = new TracerConfig();
        config.bufferSize = bufferSize;
        FileTracer tracer = new FileTracer();
        tracer.stopped = false;
        tracer.config = config;
        // Two trace buffers are created, one set as active and the other as standby; the char
        // buffer has the configured size.
        tracer.firstBuffer = new TraceBuffer();
        tracer.secondBuffer = new TraceBuffer();
        tracer.activeBuffer = tracer.firstBuffer;
        tracer.standbyBuffer = tracer.secondBuffer;
        tracer.charBuffer = new char[config.bufferSize];
        // Priority 10 is Android's background thread priority.
        HandlerThread handlerThread = new HandlerThread("OpenSDK.Client.File.Tracer", 10);
        tracer.thread = handlerThread;
        handlerThread.start();
        // If the looper cannot be obtained, no handler is created and the tracer's handler stays
        // unset.
        if (handlerThread.isAlive() && handlerThread.getLooper() != null) {
            tracer.handler = new Handler(handlerThread.getLooper(), tracer);
        }
        this.target = tracer;
    }

    @Override
    public void onNameChanged(String ext) {
        // The filter is updated and the list refreshed at once, before the background task runs
        // with the same extension.
        BrExtNameActivity brExtNameActivity = (BrExtNameActivity) this.target;
        brExtNameActivity.extFilter = ext;
        brExtNameActivity.refreshList();
        BackgroundExecutor.execute(new SwitchRunnable(19, brExtNameActivity, ext));
    }

    @Override
    public void onUpdateComplete(String str, HashMap hashMap) {
        ((UnifyPayVipActivity) this.target).refreshState();
    }

    @Override
    public LoadAction onLoadError(LoadTask task, long elapsedMs, long loadDurationMs, IOException error, int errorCount) {
        ManifestLoadable loadable = (ManifestLoadable) task;
        DashManifestSource source = (DashManifestSource) this.target;
        LoadInfoBuilder builder = new LoadInfoBuilder(loadable.taskId, loadable.dataSpec, elapsedMs);
        builder.uri = loadable.stats.lastUri;
        builder.responseHeaders = loadable.stats.responseHeaders;
        builder.loadDurationMs = loadDurationMs;
        builder.bytesLoaded = loadable.stats.bytesLoaded;
        LoadInfo loadInfo = new LoadInfo(builder);
        LoadErrorInfo errorInfo = new LoadErrorInfo(error, errorCount, 2);
        int size;
        int excludedCount;
        synchronized (source.lock) {
            size = source.baseUrls.size();
            ReadOnlyListIterator listIterator = source.baseUrls.listIterator(0);
            excludedCount = 0;
            while (listIterator.hasNext()) {
                Long until = (Long) source.excludedUntil.get(((BaseUrlEntry) listIterator.next()).serviceLocation);
                // Only exclusions that end after the current time count. For example, with three
                // URLs and one excluded until 5000 ms at elapsed 4000 ms, excludedCount is 1.
                if (until != null && until.longValue() > elapsedMs) {
                    excludedCount++;
                }
            }
        }
        FallbackOptions options = new FallbackOptions(size, excludedCount, 1, 0);
        source.errorPolicy.getClass();
        LoadAction fallback = LoadPolicies.selectFallback(options, errorInfo);
        // Action type 1 means the failing location is excluded for the action's duration, measured
        // from now.
        boolean excluded = fallback != null && fallback.type == 1;
        if (excluded) {
            BaseUrlEntry matched = null;
            Uri uri = loadable.dataSpec.uri;
            synchronized (source.lock) {
                ReadOnlyListIterator listIterator = source.baseUrls.listIterator(0);
                while (true) {
                    if (!listIterator.hasNext()) {
                        break;
                    }
                    BaseUrlEntry next = (BaseUrlEntry) listIterator.next();
                    if (uri.equals(next.url)) {
                        matched = next;
                        break;
                    }
                }
                if (matched != null) {
                    source.excludedUntil.put(matched.serviceLocation, Long.valueOf(elapsedMs + fallback.durationMs));
                }
            }
            // If the failed URI matches no current base URL, nothing was excluded, so the normal
            // retry path below is taken.
            if (matched == null) {
                excluded = false;
            }
        }
        if (excluded) {
            // After an exclusion the manifest is reloaded at once from the remaining URLs and the
            // error is reported with its fatal flag set to true, while retries of this load are
            // skipped.
            source.handler.postDelayed(source.refreshRunnable, 0);
            source.events.loadError(loadInfo, loadable.dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, error, true);
            source.errorPolicy.getClass();
            return LoadActions.skipRetry;
        }
        source.errorPolicy.getClass();
        long retryDelay = LoadPolicies.retryDelay(errorInfo);
        // An unset retry delay from the policy turns into the fatal action; otherwise the load
        // retries after that delay.
        LoadAction action = retryDelay == -9223372036854775807L ? LoadActions.fatal : new LoadAction(0, retryDelay, false);
        // Any action type other than 0 or 1 is reported as fatal.
        boolean fatal = !(action.type == 0 || action.type == 1);
        source.events.loadError(loadInfo, loadable.dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, error, fatal);
        if (fatal) {
            source.errorPolicy.getClass();
        }
        return action;
    }

    @Override
    public void onLoadStarted(LoadTask task, long elapsedMs, long loadDurationMs, int retryCount) {
        ManifestLoadable loadable = (ManifestLoadable) task;
        DashManifestSource source = (DashManifestSource) this.target;
        LoadInfoBuilder builder = new LoadInfoBuilder(loadable.taskId, loadable.dataSpec, elapsedMs);
        // A first attempt reports only the task id, data spec and elapsed time; retries also copy
        // the stats from the previous attempt.
        if (retryCount != 0) {
            builder.uri = loadable.stats.lastUri;
            builder.responseHeaders = loadable.stats.responseHeaders;
            builder.loadDurationMs = loadDurationMs;
            builder.bytesLoaded = loadable.stats.bytesLoaded;
        }
        source.events.loadStarted(new LoadInfo(builder), loadable.dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, retryCount);
    }

    @Override
    public File getFile() {
        return (File) this.target;
    }

    /**
     * Returns the existing `target` list unless a caption service descriptor appears, in which
     * case the formats from the last such descriptor are returned.
     */
    public List parseCaptions(CaptionPayload payload) {
        List formats = (List) this.target;
        ByteReader reader = new ByteReader(payload.data);
        while (reader.bytesLeft() > 0) {
            int descriptorTag = reader.readUnsignedByte();
            // Each descriptor is a tag byte and a length byte; `end` is the offset right after its
            // body.
            int end = reader.readUnsignedByte() + reader.position;
            // caption service descriptor
            if (descriptorTag == 134) {
                ArrayList arrayList = new ArrayList();
                // Only the low five bits hold the service count. Each service then uses six bytes:
                // three of language, a flags byte, an extra flags byte and one skipped byte.
                int serviceCount = reader.readUnsignedByte() & 31;
                for (int i = 0; i < serviceCount; i++) {
                    String language = reader.readString(3, StandardCharsets.UTF_8);
                    int serviceFlags = reader.readUnsignedByte();
                    boolean isDigital = (serviceFlags & 128) != 0;
                    int channel;
                    String mimeType;
                    if (isDigital) {
                        // Bit 0x80 marks a CEA-708 service, whose channel is the low six bits;
                        // otherwise it is CEA-608 with channel 1.
                        channel = serviceFlags & 63;
                        mimeType = "application/cea-708";
                    } else {
                        mimeType = "application/cea-608";
                        channel = 1;
                    }
                    byte extraFlags = (byte) reader.readUnsignedByte();
                    reader.skip(1);
                    List initData;
                    if (isDigital) {
                        byte[] defaults = ByteConstants.empty;
                        // CEA-708 formats get a single byte of init data, 1 when bit 0x40 of the
                        // extra flags is set and 0 otherwise.
                        initData = Collections.singletonList((extraFlags & 64) != 0 ? new byte[]{1} : new byte[]{0});
                    } else {
                        initData = null;
                    }
                    FormatSpec spec = new FormatSpec();
                    spec.sampleMimeType = MimeTypesUtil.normalize(mimeType);
                    spec.language = language;
                    spec.accessibilityChannel = channel;
                    spec.initializationData = initData;
                    arrayList.add(new TrackFormat(spec));
                }
                formats = arrayList;
            }
            // Jumping to `end` skips unknown descriptors and any bytes a descriptor holds beyond
            // what was parsed.
            reader.setPosition(end);
        }
        return formats;
    }

    public ComponentAdapter(int kind, Object obj, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ComponentAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 27 wraps a task host, the type that flush casts `target` to; a null host throws
     * NullPointerException.
     */
    public ComponentAdapter(TaskHost taskHost) {
        this(27, taskHost);
        Objects.requireNonNull(taskHost);
    }

    /**
     * Kind 29 falls into the default branch of onError and onResult, which removes this future
     * from the tracker's pending set. A null tracker is rejected.
     */
    public ComponentAdapter(FutureTracker tracker, ListenableFuture listenableFuture) {
        this(29, listenableFuture);
        Objects.requireNonNull(tracker);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked because of type erasure, so any throwable passes through; the
        // RuntimeException return type lets callers write `throw sneakyThrow(...)`.
        throw (T) thrown;
    }
}
