// Moved out of src/main/java/unnamed/DispatchRunnable.java unchanged: library-internal members and
// cases that no job of the app reaches. Verbatim text; not compiled.
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Surface;
import androidx.media3.ui.PlayerView;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

            /**
             * Each case casts target and argument to the classes its kind expects, so a task built
             * with one kind and objects of another class fails here with a ClassCastException.
             * This case passes both to a static accessor of BackNavigationHost and returns.
             */
            case 5:
                BackNavigationHost._access$addObserverForBackInvoker((BackNavigationHost) this.target,
                        (androidx.activity.a) this.argument);
                return;

            /**
             * The presenter's manager field must hold a TrackManager, and the update goes
             * unchanged to that manager's listener.
             */
            case 8: {
                FilePresenter this_ = (FilePresenter) this.target;
                ItemUpdate itemUpdate = (ItemUpdate) this.argument;
                ((TrackManager) this_.manager).listener.onUpdate(itemUpdate);
                return;
            }

            case 9: {
                PlayerCore this_ = (PlayerCore) this.target;
                PlaybackUpdate playbackInfoUpdate = (PlaybackUpdate) this.argument;
                // Acknowledged operations are subtracted from the pending count. The snapshot is
                // applied only once the count reaches exactly 0, so earlier updates only latch
                // their discontinuity reason.
                int remaining = this_.pendingOperations -= playbackInfoUpdate.operationAcks;
                if (playbackInfoUpdate.positionDiscontinuity) {
                    // The latest reason wins, and the flag stays set until an update is finally
                    // applied.
                    this_.pendingDiscontinuityReason = playbackInfoUpdate.discontinuityReason;
                    this_.hasPendingDiscontinuity = true;
                }
                // While operations are still outstanding, the case returns here after only
                // subtracting the acks and latching any discontinuity. For example,
                // pendingOperations 3 and operationAcks 2 leave 1, so nothing is applied. A later
                // update that acks 1 brings the count to 0 and applies its own snapshot.
                if (remaining == 0) {
                    // timeline comes from the incoming snapshot, while wasEmpty reads the info the
                    // player still holds, so the check below compares the new timeline with the
                    // old one.
                    MediaTimeline timeline = ((PlaybackSnapshot) playbackInfoUpdate.playbackInfo).timeline;
                    boolean wasEmpty = this_.playbackInfo.timeline.isEmpty();
                    // Stays -1 unless a position discontinuity is reported.
                    int discontinuityWindowIndex = -1;
                    // When the timeline goes from non-empty to empty, the masking index resets to
                    // -1 and the masking position resets to 0.
                    if (!wasEmpty && timeline.isEmpty()) {
                        this_.maskingWindowIndex = -1;
                        this_.maskingWindowPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        // Arrays.asList gives a fixed-size list view over the composite's children
                        // array. It is used only for the size check and the indexed reads.
                        List timelines = Arrays.asList(((CompositeTimeline) timeline).timelines);
                        // The composite timeline must hold exactly one child per holder, because
                        // children are assigned to holders by index.
                        Checks.check(timelines.size() == this_.periodHolders.size());
                        for (int i = 0; i < timelines.size(); ++i) {
                            ((SourceHolder) this_.periodHolders.get(i)).timeline = (MediaTimeline) timelines.get(i);
                        }
                    }
                    // Reads the flag latched by this update or an earlier one, so a discontinuity
                    // from an update that arrived while operations were pending is still reported
                    // here.
                    boolean hasDiscontinuity = this_.hasPendingDiscontinuity;
                    // Long.MIN_VALUE + 1 marks an unset position
                    long discontinuityPositionMs = -9223372036854775807L;
                    boolean positionDiscontinuity;
                    if (hasDiscontinuity) {
                        PlaybackSnapshot update = (PlaybackSnapshot) playbackInfoUpdate.playbackInfo;
                        boolean bothEmpty = update.timeline.isEmpty() && this_.playbackInfo.timeline.isEmpty();
                        boolean samePeriod = update.periodId.matches(this_.playbackInfo.periodId);
                        boolean samePosition = update.requestedPositionUs == this_.playbackInfo.discontinuityStartPositionUs;
                        // A discontinuity is reported only if at least one timeline is non-empty,
                        // and the period or the requested position differs from the current info.
                        positionDiscontinuity = !bothEmpty && (!samePeriod || !samePosition);
                        if (positionDiscontinuity) {
                            // The window index is taken before updatePlaybackInfo is called, while
                            // this_.playbackInfo still holds the old info.
                            discontinuityWindowIndex = this_.getCurrentWindowIndex();
                            if (!timeline.isEmpty() && !update.periodId.isAd()) {
                                PeriodKey periodInfo = update.periodId;
                                long l = update.requestedPositionUs;
                                Object object = periodInfo.periodUid;
                                PeriodWindow window = this_.window;
                                // window is a reused object passed to getPeriodByUid, and its
                                // positionInWindowUs is read right after the call, so the sum
                                // depends on what the call leaves in it.
                                timeline.getPeriodByUid(object, window);
                                // The period's offset in its window is added to the requested
                                // position, in the same unit as requestedPositionUs. For example,
                                // 2,000,000 + 500,000 = 2,500,000.
                                discontinuityPositionMs = l + window.positionInWindowUs;
                            } else {
                                // Ad periods and empty timelines use the requested position
                                // without adding a window offset.
                                discontinuityPositionMs = update.requestedPositionUs;
                            }
                        }
                    } else {
                        // These repeat the initial values, so without a pending discontinuity
                        // updatePlaybackInfo gets -1, the unset position and false.
                        discontinuityWindowIndex = -1;
                        discontinuityPositionMs = -9223372036854775807L;
                        positionDiscontinuity = false;
                    }
                    // The flag is cleared before updatePlaybackInfo runs, so a discontinuity is
                    // never reported twice.
                    this_.hasPendingDiscontinuity = false;
                    // The 1 and the final false are the same for every call from here, and
                    // pendingDiscontinuityReason is passed even when positionDiscontinuity is
                    // false.
                    this_.updatePlaybackInfo((PlaybackSnapshot) playbackInfoUpdate.playbackInfo, 1, positionDiscontinuity,
                            this_.pendingDiscontinuityReason, discontinuityPositionMs, discontinuityWindowIndex, false);
                }
                return;
            }

            case 13: {
                JobService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                JobParameters params = (JobParameters) this.argument;
                int n = JobInfoSchedulerService.a;
                // false tells JobScheduler not to reschedule this job.
                jobInfoSchedulerService.jobFinished(params, false);
                return;
            }

            case 14: {
                AtomicSession this_ = (AtomicSession) this.target;
                Update update = (Update) this.argument;
                // The reduced state replaces the previous value in a single set call.
                this_.state.set(this_.reduce(update, this_.config, 0));
                return;
            }

            /**
             * Cases 15 to 19 each forward one android.media.metrics object to the wrapper's
             * reporter, one event class per kind. The kind chosen when the task is built must
             * match the argument's class.
             */
            case 15: {
                MetricsReporterWrapper metricsReporterWrapper = (MetricsReporterWrapper) this.target;
                TrackChangeEvent trackChangeEvent = (TrackChangeEvent) this.argument;
                metricsReporterWrapper.reporter.reportTrackChangeEvent(trackChangeEvent);
                return;
            }

            case 16: {
                MetricsReporterWrapper metricsReporterWrapper = (MetricsReporterWrapper) this.target;
                NetworkEvent networkEvent = (NetworkEvent) this.argument;
                metricsReporterWrapper.reporter.reportNetworkEvent(networkEvent);
                return;
            }

            case 17: {
                MetricsReporterWrapper metricsReporterWrapper = (MetricsReporterWrapper) this.target;
                PlaybackErrorEvent playbackErrorEvent = (PlaybackErrorEvent) this.argument;
                metricsReporterWrapper.reporter.reportPlaybackErrorEvent(playbackErrorEvent);
                return;
            }

            case 18: {
                MetricsReporterWrapper metricsReporterWrapper = (MetricsReporterWrapper) this.target;
                PlaybackMetrics playbackMetrics = (PlaybackMetrics) this.argument;
                metricsReporterWrapper.reporter.reportPlaybackMetrics(playbackMetrics);
                return;
            }

            case 19: {
                MetricsReporterWrapper metricsReporterWrapper = (MetricsReporterWrapper) this.target;
                PlaybackStateEvent playbackStateEvent = (PlaybackStateEvent) this.argument;
                metricsReporterWrapper.reporter.reportPlaybackStateEvent(playbackStateEvent);
                return;
            }

            case 20:
                ((ItemConsumer) this.target).accept((ItemEvent) this.argument);
                return;

            case 21: {
                // The NetworkReceiverTask built below keeps the monitor as its target, and case 22
                // reads it back through networkReceiverTask.target.
                NetworkMonitor networkMonitor = (NetworkMonitor) this.target;
                Context applicationContext = (Context) this.argument;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // The receiver is registered on the context passed in, for CONNECTIVITY_CHANGE
                // broadcasts only.
                applicationContext.registerReceiver(new NetworkReceiverTask(4, networkMonitor), intentFilter);
                return;
            }

            case 22: {
                // The default of 3 survives only for subtypes 1 and 2 (GPRS and EDGE), which exit
                // with no assignment.
                int connectionType = 3;
                // The receiver task supplies the monitor, and the context supplies the system
                // services used below.
                NetworkReceiverTask networkReceiverTask = (NetworkReceiverTask) this.target;
                Context applicationContext = (Context) this.argument;
                NetworkMonitor networkMonitor = (NetworkMonitor) networkReceiverTask.target;
                // getSystemService can return null, which skips the whole lookup and ends at the
                // assignment of 0.
                ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getSystemService("connectivity");
                // Maps the active network's type and subtype to a connection type; 0 means unknown
                resolved: {
                    unknown: {
                        // The labelled blocks let each branch leave early. break resolved keeps
                        // the value just set, while leaving unknown falls through to the
                        // assignment of 0.
                        if (connectivityManager != null) {
                            NetworkInfo activeNetwork;
                            try {
                                activeNetwork = connectivityManager.getActiveNetworkInfo();
                            } catch (SecurityException e) {
                                // A SecurityException from reading the active network leads to 0,
                                // the same result as a missing ConnectivityManager.
                                break unknown;
                            }
                            // No active network, or one that is not connected, gives 1.
                            if (activeNetwork == null || !activeNetwork.isConnected()) {
                                connectionType = 1;
                                break resolved;
                            }
                            // For example, a connected Wi-Fi network (type 1) leaves with 2, and a
                            // connected mobile network (type 0) with subtype 13 leaves with 5.
                            int type = activeNetwork.getType();
                            // The platform types 0, 4 and 5 (mobile and its DUN and HIPRI
                            // variants) fall through to the subtype switch. Wi-Fi gives 2, WiMAX
                            // gives 5, Ethernet gives 8 and every other type gives 7.
                            if (type != 0) {
                                if (type == 1) {
                                    connectionType = 2;
                                    break resolved;
                                }
                                if (type != 4 && type != 5) {
                                    // As the code stands, type 6 assigns 5, type 9 assigns 7, and
                                    // any type not matched above assigns 8.
                                    if (type != 6) {
                                        if (type != 9) {
                                            connectionType = 8;
                                            break resolved;
                                        }
                                        connectionType = 7;
                                        break resolved;
                                    }
                                    connectionType = 5;
                                    break resolved;
                                }
                            }
                            switch (activeNetwork.getSubtype()) {
                                case 1:
                                case 2:
                                    break resolved;
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 14:
                                case 15:
                                case 17:
                                    // Every subtype listed here, from 3 to 17, maps to 4.
                                    connectionType = 4;
                                    break resolved;
                                // Subtype 13 (LTE) maps to 5, the same value that triggers the
                                // telephony check below.
                                case 13:
                                    connectionType = 5;
                                    break resolved;
                                // Subtype 18 (IWLAN) maps to 2, the same value as Wi-Fi.
                                case 18:
                                    connectionType = 2;
                                    break resolved;
                                case 20:
                                    // Subtype 20 (NR) gives 9 only on API 29 and above. On older
                                    // levels the plain break leaves the switch and reaches the
                                    // assignment to 0.
                                    if (Build.VERSION.SDK_INT >= 29) {
                                        connectionType = 9;
                                        break resolved;
                                    }
                                    break;
                                // Subtypes not listed, such as 0, 16 and 19, give 6.
                                default:
                                    connectionType = 6;
                                    break resolved;
                            }
                        }
                    }
                    // Every path that does not break out of resolved ends here, and the default 3
                    // is replaced with 0.
                    connectionType = 0;
                }
                // On API 31 and above, a result of 5 is not reported directly. The callback is
                // registered and then unregistered at once, and only a RuntimeException from that
                // sequence reports 5 here.
                if (Build.VERSION.SDK_INT >= 31 && connectionType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) applicationContext.getSystemService("phone");
                        // The callback is built with kind 0 and the monitor, and
                        // registerTelephonyCallback is given the monitor's executor to deliver its
                        // events on.
                        TelephonyDisplayCallback telephonyCallback = new TelephonyDisplayCallback(0, networkMonitor);
                        telephonyManager.registerTelephonyCallback(networkMonitor.executor, telephonyCallback);
                        telephonyManager.unregisterTelephonyCallback(telephonyCallback);
                    } catch (RuntimeException e) {
                        networkMonitor.updateNetworkType(5);
                    }
                } else {
                    // Every other result, and 5 on levels below API 31, goes straight to the
                    // monitor.
                    networkMonitor.updateNetworkType(connectionType);
                }
                return;
            }

            case 24:
                PlayerView.a((PlayerView) this.target, (Bitmap) this.argument);
                return;

            case 25:
                ((EventDispatcher) this.target).dispatch((EventData) this.argument);
                return;

            case 27:
                ((FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;

            case 28: {
                VideoSurfaceHolder videoSurfaceHolder = (VideoSurfaceHolder) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.argument;
                // The old texture and surface are captured before the fields are overwritten, so
                // they can still be released at the end.
                SurfaceTexture oldSurfaceTexture = videoSurfaceHolder.surfaceTexture;
                Surface oldSurface = videoSurfaceHolder.surface;
                Surface surface = new Surface(surfaceTexture);
                // The new surface is stored and passed to every player before the old texture and
                // surface are released. This way no player is left holding a released surface.
                videoSurfaceHolder.surfaceTexture = surfaceTexture;
                videoSurfaceHolder.surface = surface;
                // The copy-on-write list gives the loop a snapshot, so listeners added or removed
                // while it runs do not affect it.
                for (SurfaceListener listener : (CopyOnWriteArrayList<SurfaceListener>) videoSurfaceHolder.listeners) {
                    listener.player.setSurface(surface);
                }
                // On the first call, or when a field was never set, the matching release is
                // skipped.
                if (oldSurfaceTexture != null) {
                    oldSurfaceTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                return;
            }
