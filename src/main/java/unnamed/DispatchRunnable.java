package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.Surface;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.media3.ui.PlayerView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.garrolix.batchrename.android.BCApp;
import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrSuffixNameActivity;
import com.garrolix.batchrename.android.activity.BrWelcomeActivity;
import com.garrolix.batchrename.android.activity.BrWelcomeReadTxtActvity;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;
import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;
import com.garrolix.libs.android.common.imagepicker.activity.CropImageActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyDonateActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs one of many small deferred actions chosen by opcode. The target and argument are cast to
 * the types that opcode expects, so a mismatched pairing throws ClassCastException when run. Any
 * opcode without its own case, including negative ones, runs the default branch.
 */
public final class DispatchRunnable implements Runnable {
    public final int opcode;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(int n, Object object, Object object2) {
        this.opcode = n;
        this.target = object;
        this.argument = object2;
    }

    @Override
    public final void run() {
        // Each case returns right after its work, so no case falls through into the next.
        switch (this.opcode) {
            case 0: {
                BrSuffixNameActivity this_ = (BrSuffixNameActivity) this.target;
                int requestCode = BrSuffixNameActivity.REQUEST_CODE;
                // The checks run in a fixed order: login, then the feature flag, then the score
                // requirement. Renaming starts only when all three pass.
                if (this_.app.isLoginRequired()) {
                    AccountHelper.getInstance();
                    AccountHelper.requireLogin(this_);
                } else if (!this_.checkFeature("batch_suffix_vip")) {
                    this_.showVipDialog();
                } else if (this_.isScoreRequired("suffix_score")) {
                    if (this_.app.isLoginRequired()) {
                        this_.showLoginDialog();
                    } else {
                        this_.showScoreDialog("suffix_score");
                    }
                } else {
                    List renameItems = this_.fileAdapter.items;
                    // A null or empty list shows a toast instead of starting a rename.
                    if (renameItems != null && renameItems.size() > 0) {
                        AnalyticsTracker.getInstance().track((BCApp) this_.app, "point_117");
                        // The loading indicator is shown before the rename starts.
                        this_.showLoading(false, false);
                        this_.renamer.rename(renameItems, false);
                    } else {
                        this_.showToast(R.string.hxmysmkycld);
                    }
                }
                return;
            }
            case 1: {
                BrSuffixNameActivity this_ = (BrSuffixNameActivity) this.target;
                String text = (String) this.argument;
                List renameItems = this_.fileAdapter.items;
                // Items with status 2 keep their current newName. Every other item has its name
                // rebuilt from originalName.
                for (int i = 0; i < renameItems.size(); ++i) {
                    RenameItem item = (RenameItem) renameItems.get(i);
                    if (item.status == 2) continue;
                    String oldFileName = item.originalName;
                    // The split is at the last dot, so for "a.b.txt" the base is "a.b". A name
                    // with no dot keeps its whole text as the base.
                    int ext_index = oldFileName.lastIndexOf(".");
                    String oldFileName2 = ext_index >= 0 ? oldFileName.substring(0, ext_index) : oldFileName;
                    String oldExt = FileUtils.getExtension(oldFileName);
                    // The text goes after the base and before the extension. For "report.txt", the
                    // base "report" gets the text appended, then the extension goes back on after
                    // a dot.
                    oldFileName2 = PathBuilder.concat(oldFileName2, text);
                    if (StringUtils.isNotEmpty(new String[]{oldExt})) {
                        oldFileName2 = ApiUrls.join(oldFileName2, ".", oldExt);
                    }
                    item.newName = oldFileName2;
                }
                // The refresh is queued on the UI thread before the loading indicator is hidden.
                this_.runOnUi(new ActivityTask(this_, 2));
                this_.hideLoading();
                return;
            }
            case 2: {
                BrWelcomeActivity this_ = (BrWelcomeActivity) this.target;
                Intent intent = (Intent) this.argument;
                Constants constants = BrWelcomeActivity.CONSTANTS;
                String intent_action = intent.getAction();
                String intent_type = intent.getType();
                // A missing action or MIME type skips all parsing and opens the main screen with
                // no input.
                if (StringUtils.isAnyEmpty(new String[]{intent_action, intent_type})) {
                    this_.startMain(null, null);
                    return;
                }
                // The MIME type is lower-cased for the prefix checks below, and the action is
                // compared ignoring case.
                intent_type = intent_type.toLowerCase().trim();
                if ("android.intent.action.SEND".equalsIgnoreCase(intent_action)) {
                    String intent_text = intent.getStringExtra("android.intent.extra.TITLE");
                    String text = intent.getStringExtra("android.intent.extra.TEXT");
                    Uri stream = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
                    // Shared audio, video and HLS playlist types go to path resolution from
                    // EXTRA_STREAM, and the title and text extras are ignored.
                    if (intent_type.startsWith("video/") || intent_type.startsWith("audio/")
                            || intent_type.contains("vnd.apple.mpegurl") || intent_type.contains("x-mpegurl")) {
                        this_.resolveUriToPath(stream, intent_type);
                        return;
                    }
                    String parsedText = null;
                    // EXTRA_TITLE is tried first. EXTRA_TEXT is parsed only when the title is
                    // empty or yields nothing.
                    if (StringUtils.isNotEmpty(intent_text)) {
                        parsedText = ProtoUtils.parseText(intent_text);
                    }
                    if (StringUtils.isEmpty(parsedText) && StringUtils.isNotEmpty(text)) {
                        parsedText = ProtoUtils.parseText(text);
                    }
                    if (StringUtils.isNotEmpty(parsedText)) {
                        this_.startMain(parsedText, null);
                        return;
                    }
                } else if ("android.intent.action.VIEW".equalsIgnoreCase(intent_action)) {
                    Uri data = intent.getData();
                    if (data != null) {
                        this_.resolveUriToPath(data, intent_type);
                        return;
                    }
                }
                // Reached for other actions, for a VIEW intent with no data, and for a SEND intent
                // whose extras parse to nothing.
                this_.startMain(null, null);
                return;
            }
            case 3: {
                BrWelcomeActivity this_ = (BrWelcomeActivity) this.target;
                Object[] formatArgs = {(String) this.argument};
                this_.statusText.setText(this_.getString(R.string.zzdkwj, formatArgs));
                return;
            }
            case 4: {
                PreferencesHelper2 this_ = (PreferencesHelper2) this.target;
                Object[] formatArgs = {(String) this.argument};
                BrWelcomeReadTxtActvity activity = (BrWelcomeReadTxtActvity) this_.activity;
                activity.statusText.setText(activity.getString(R.string.zzdkwj, formatArgs));
                return;
            }
            case 5:
                BackNavigationHost._access$addObserverForBackInvoker((BackNavigationHost) this.target,
                        (androidx.activity.a) this.argument);
                return;
            case 6: {
                CropImageActivity this_ = (CropImageActivity) this.target;
                AlphaAnimation anim = (AlphaAnimation) this.argument;
                this_.buttonsPanel.startAnimation(anim);
                return;
            }
            case 7: {
                CropImageActivity this_ = (CropImageActivity) this.target;
                BitmapResult result = (BitmapResult) this.argument;
                int requestCode = CropImageActivity.REQUEST_CODE;
                Bitmap bitmap = (Bitmap) result.bitmap;
                OutputStream stream = null;
                boolean saved;
                try {
                    // Missing parent directories are created before the output stream is opened.
                    if (!this_.outputFile.getParentFile().exists()) {
                        this_.outputFile.getParentFile().mkdirs();
                    }
                    // The bitmap is scaled to the exact output size. When scaling returns a new
                    // bitmap, the source is recycled at once and the scaled copy takes its place.
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, this_.outputWidth, this_.outputHeight, true);
                    if (bitmap != scaled) {
                        bitmap.recycle();
                        bitmap = scaled;
                    }
                    stream = new FileOutputStream(this_.outputFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                    saved = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    saved = false;
                }
                // The bitmap is recycled and the stream closed on both success and failure.
                bitmap.recycle();
                StreamUtils.closeQuietly(stream);
                this_.hideLoading();
                // The saved result is delivered on the UI thread after the loading indicator is
                // hidden.
                this_.runOnUi(new ResultTask(2, this_, saved));
                return;
            }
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
                if (remaining == 0) {
                    MediaTimeline timeline = ((PlaybackSnapshot) playbackInfoUpdate.playbackInfo).timeline;
                    boolean wasEmpty = this_.playbackInfo.timeline.isEmpty();
                    int discontinuityWindowIndex = -1;
                    // When the timeline goes from non-empty to empty, the masking index resets to
                    // -1 and the masking position resets to 0.
                    if (!wasEmpty && timeline.isEmpty()) {
                        this_.maskingWindowIndex = -1;
                        this_.maskingWindowPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List timelines = Arrays.asList(((CompositeTimeline) timeline).timelines);
                        // The composite timeline must hold exactly one child per holder, because
                        // children are assigned to holders by index.
                        Checks.check(timelines.size() == this_.periodHolders.size());
                        for (int i = 0; i < timelines.size(); ++i) {
                            ((SourceHolder) this_.periodHolders.get(i)).timeline = (MediaTimeline) timelines.get(i);
                        }
                    }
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
                            discontinuityWindowIndex = this_.getCurrentWindowIndex();
                            if (!timeline.isEmpty() && !update.periodId.isAd()) {
                                PeriodKey periodInfo = update.periodId;
                                long l = update.requestedPositionUs;
                                Object object = periodInfo.periodUid;
                                PeriodWindow window = this_.window;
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
                        discontinuityWindowIndex = -1;
                        discontinuityPositionMs = -9223372036854775807L;
                        positionDiscontinuity = false;
                    }
                    // The flag is cleared before updatePlaybackInfo runs, so a discontinuity is
                    // never reported twice.
                    this_.hasPendingDiscontinuity = false;
                    this_.updatePlaybackInfo((PlaybackSnapshot) playbackInfoUpdate.playbackInfo, 1, positionDiscontinuity,
                            this_.pendingDiscontinuityReason, discontinuityPositionMs, discontinuityWindowIndex, false);
                }
                return;
            }
            case 10: {
                FileLibraryActivity this_ = (FileLibraryActivity) this.target;
                HashSet selectedFiles = (HashSet) this.argument;
                Constants constants = FileLibraryActivity.CONSTANTS;
                // Cases 10 and 11 differ only in the set type they receive. A LinkedHashSet keeps
                // selection order when addFiles iterates it.
                this_.addFiles(selectedFiles);
                this_.adapter.setItems(this_.files);
                this_.hideLoading();
                return;
            }
            case 11: {
                FileLibraryActivity this_ = (FileLibraryActivity) this.target;
                LinkedHashSet selectedFiles = (LinkedHashSet) this.argument;
                Constants constants = FileLibraryActivity.CONSTANTS;
                this_.addFiles(selectedFiles);
                this_.adapter.setItems(this_.files);
                this_.hideLoading();
                return;
            }
            case 12: {
                Bitmap bitmap = (Bitmap) this.target;
                ImageView imageView = (ImageView) this.argument;
                // A bitmap recycled before this task ran is not shown, because drawing a recycled
                // bitmap throws.
                if (!bitmap.isRecycled()) {
                    imageView.setImageBitmap(bitmap);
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
                NetworkReceiverTask networkReceiverTask = (NetworkReceiverTask) this.target;
                Context applicationContext = (Context) this.argument;
                NetworkMonitor networkMonitor = (NetworkMonitor) networkReceiverTask.target;
                ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getSystemService("connectivity");
                // Maps the active network's type and subtype to a connection type; 0 means unknown
                resolved: {
                    unknown: {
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
                                default:
                                    connectionType = 6;
                                    break resolved;
                            }
                        }
                    }
                    connectionType = 0;
                }
                // On API 31 and above, a result of 5 is not reported directly. The callback is
                // registered and then unregistered at once, and only a RuntimeException from that
                // sequence reports 5 here.
                if (Build.VERSION.SDK_INT >= 31 && connectionType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) applicationContext.getSystemService("phone");
                        TelephonyDisplayCallback telephonyCallback = new TelephonyDisplayCallback(0, networkMonitor);
                        telephonyManager.registerTelephonyCallback(networkMonitor.executor, telephonyCallback);
                        telephonyManager.unregisterTelephonyCallback(telephonyCallback);
                    } catch (RuntimeException e) {
                        networkMonitor.updateNetworkType(5);
                    }
                } else {
                    networkMonitor.updateNetworkType(connectionType);
                }
                return;
            }
            case 23: {
                AlbumLoader this_ = (AlbumLoader) this.target;
                String[] selection_args = (String[]) this.argument;
                AlbumPickerActivity activity = this_.activity;
                Constants constants = AlbumLoader.CONSTANTS;
                Context context = this_.context;
                ContentResolver cr = context.getContentResolver();
                Uri external_content_uri = MediaStore.Files.getContentUri("external");
                String selection;
                String[] PROJECTION_IMAGES;
                // Each argument becomes a "%" + lower-cased suffix for a LIKE match on the display
                // name. For {"jpg","png"} the arguments are {"%jpg","%png"}, and the clause is two
                // "_display_name like ?" joined by "or", with the trailing "or " cut off and
                // COLLATE NOCASE added.
                if (selection_args != null && selection_args.length > 0) {
                    PROJECTION_IMAGES = new String[selection_args.length];
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selection_args.length; i++) {
                        PROJECTION_IMAGES[i] = "%" + selection_args[i].toLowerCase();
                        sb.append("_display_name like ? or ");
                    }
                    selection = PathBuilder.concat(sb.substring(0, sb.lastIndexOf("or")), " COLLATE NOCASE");
                } else {
                    // With no arguments the query has no filter and returns every row of the
                    // external files table.
                    selection = null;
                    PROJECTION_IMAGES = null;
                }
                System.currentTimeMillis();
                // The rows are sorted newest first, so the first row seen for a folder, and for
                // the combined folder, is the most recent one.
                Cursor cur = cr.query(external_content_uri, null, selection, PROJECTION_IMAGES, "date_modified desc");
                System.currentTimeMillis();
                HashMap<String, AlbumFolder> dirs_map = new HashMap<>();
                ArrayList<AlbumFolder> folder_path_names = new ArrayList<>();
                AlbumFolder quanbu = new AlbumFolder();
                quanbu.name = context.getString(R.string.lib_common_qb);
                // The combined folder is always at index 0 and is delivered even when the cursor
                // is null.
                folder_path_names.add(quanbu);
                if (cur != null) {
                    int cur_col_id = cur.getColumnIndex("_id");
                    int cur_col_media_type = cur.getColumnIndex("media_type");
                    int cur_col_data = cur.getColumnIndex("_data");
                    int cur_col_mime_type = cur.getColumnIndex("mime_type");
                    int cur_col_display_name = cur.getColumnIndex("_display_name");
                    int cur_col_size = cur.getColumnIndex("_size");
                    int cur_col_buket_id = cur.getColumnIndex("bucket_id");
                    int cur_col_bucket_display_name = cur.getColumnIndex("bucket_display_name");
                    int cur_col_date_modified = cur.getColumnIndex("date_modified");
                    System.currentTimeMillis();
                    while (cur.moveToNext()) {
                        long id = cur.getLong(cur_col_id);
                        String path = cur.getString(cur_col_data);
                        cur.getString(cur_col_mime_type);
                        String file_name = cur.getString(cur_col_display_name);
                        long size = cur.getLong(cur_col_size);
                        cur.getLong(cur_col_date_modified);
                        Uri cur_pic_uri = Uri.withAppendedPath(external_content_uri, String.valueOf(id));
                        int media_type = cur.getInt(cur_col_media_type);
                        Integer bucket_id = cur_col_buket_id >= 0 ? Integer.valueOf(cur.getInt(cur_col_buket_id)) : null;
                        String bucket_display_name = cur_col_bucket_display_name >= 0 ? cur.getString(cur_col_bucket_display_name) : null;
                        // The grouping key is the bucket name plus "_" plus the bucket id when
                        // both columns exist. Otherwise it is the file path up to its last "/".
                        String dir_name = bucket_display_name != null && bucket_id != null
                                ? bucket_display_name + "_" + bucket_id
                                : path.substring(0, path.lastIndexOf("/"));
                        // The folder name falls back to the parent directory's name when the
                        // bucket name is empty and the path is not.
                        String folder_name = StringUtils.isEmpty(bucket_display_name) && StringUtils.isNotEmpty(path)
                                ? new File(path).getParentFile().getName()
                                : bucket_display_name;
                        AlbumFolder dir = dirs_map.get(dir_name);
                        if (dir == null) {
                            dir = new AlbumFolder();
                            // A folder's cover is the first, and therefore newest, row seen for
                            // it, whatever its media type.
                            dir.coverUri = cur_pic_uri;
                            dir.name = folder_name;
                            folder_path_names.add(dir);
                            if (media_type != 2 && media_type != 3 && media_type == 1) {
                                dir.coverUri = cur_pic_uri;
                            }
                            dirs_map.put(dir_name, dir);
                        }
                        AlbumItem item = new AlbumItem();
                        item.name = file_name;
                        item.uri = cur_pic_uri;
                        item.size = size;
                        // The MediaStore media_type values 1 (image), 2 (audio) and 3 (video) map
                        // to item types 2, 3 and 4. Any other media type keeps type 2 without
                        // being marked as an image.
                        item.type = 2;
                        if (media_type == 2) {
                            item.type = 3;
                            // A thumbnail is prepared only when this item is the first in the
                            // combined folder, and that item becomes its cover.
                            if (quanbu.items.size() == 0) {
                                item.initThumbnail();
                                quanbu.coverUri = item.uri;
                            }
                        } else if (media_type == 3) {
                            item.type = 4;
                            if (quanbu.items.size() == 0) {
                                item.initThumbnail();
                                quanbu.coverUri = item.uri;
                            }
                        } else if (media_type == 1) {
                            item.type = 2;
                            item.isImage = true;
                            item.thumbnailUri = cur_pic_uri;
                            if (quanbu.items.size() == 0) {
                                quanbu.coverUri = cur_pic_uri;
                            }
                            // Image dimensions are decoded from the file path for every image row
                            // while the query runs.
                            AvatarSize avatarSize = ImageLoader.decodeSize(path);
                            item.width = avatarSize.width;
                            item.height = avatarSize.height;
                        }
                        quanbu.items.add(item);
                        dir.items.add(item);
                    }
                    // The cursor is closed only after every row has been read.
                    cur.close();
                }
                System.currentTimeMillis();
                // The folder list is queued on the UI thread before the loading indicator is
                // hidden.
                activity.runOnUi(new ListTask(activity, folder_path_names, 1));
                activity.hideLoading();
                return;
            }
            case 24:
                PlayerView.a((PlayerView) this.target, (Bitmap) this.argument);
                return;
            case 25:
                ((EventDispatcher) this.target).dispatch((EventData) this.argument);
                return;
            case 26: {
                FileScanner this_ = (FileScanner) this.target;
                ArrayList renameItems = (ArrayList) this.argument;
                ItemUpdater statusHelper = this_.updater;
                int processed = 0;
                for (int i = 0; i < renameItems.size(); i++) {
                    RenameItem item = (RenameItem) renameItems.get(i);
                    // Only items with status 2 are resolved. All others are counted as processed
                    // without any callback.
                    if (item.status == 2) {
                        String newName = this_.resolveNewName(item);
                        if (StringUtils.isNotEmpty(new String[]{newName})) {
                            statusHelper.onResolved(item, newName);
                            // The loop stops at the first item that resolves to a non-empty name.
                            // processed then stays below the list size, so onAllProcessed is not
                            // called.
                            break;
                        }
                        statusHelper.onSkipped(item);
                    }
                    processed++;
                }
                // An empty list counts as fully processed, so onAllProcessed still runs.
                if (processed == renameItems.size()) {
                    statusHelper.onAllProcessed();
                }
                ((PluginBaseActivity) statusHelper).hideLoading();
                return;
            }
            case 27:
                ((FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            case 28: {
                VideoSurfaceHolder videoSurfaceHolder = (VideoSurfaceHolder) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.argument;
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
                if (oldSurfaceTexture != null) {
                    oldSurfaceTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                return;
            }
            default: {
                UnifyDonateActivity this_ = (UnifyDonateActivity) this.target;
                String text = (String) this.argument;
                int requestCode = UnifyDonateActivity.REQUEST_CODE;
                this_.messageText.setText(text);
                return;
            }
        }
    }
}
