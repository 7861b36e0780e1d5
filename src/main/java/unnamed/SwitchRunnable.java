package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.os.Handler;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatImageView;

import com.garrolix.batchrename.android.BCApp;
import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BatchRenameBaseActivity;
import com.garrolix.batchrename.android.activity.BrCaseNameActivity;
import com.garrolix.batchrename.android.activity.BrExtNameActivity;
import com.garrolix.batchrename.android.activity.BrFileRemoveActivity;
import com.garrolix.batchrename.android.activity.BrFileReplaceActivity;
import com.garrolix.batchrename.android.activity.BrFileSerialActivity;
import com.garrolix.batchrename.android.activity.BrFileSizeActivity;
import com.garrolix.batchrename.android.activity.BrFileTimeActivity;
import com.garrolix.batchrename.android.activity.BrPrefixNameActivity;
import com.garrolix.batchrename.android.activity.BrRenameActivity;
import com.garrolix.batchrename.android.activity.BrWelcomeActivity;
import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;
import com.garrolix.libs.android.plugins.activity.AdComplaintActivity;
import com.garrolix.libs.android.plugins.ad.AdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One task type serves many jobs. kind picks the branch in run(), and target and argument are cast
 * to the types that branch expects. A kind paired with objects of other types fails with
 * ClassCastException when run, not when built.
 */
public final class SwitchRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object argument;

    /**
     * Builds a kind 4 task. done is the shared once-only flag and callback receives the result.
     */
    public SwitchRunnable(AdManager adManager, AtomicBoolean done, ResultCallback callback) {
        this.kind = 4;
        this.target = done;
        this.argument = callback;
    }

    /**
     * Any kind without its own case in run(), including negative or out-of-range values, falls to
     * the default branch and needs a BrRenameActivity target.
     */
    public SwitchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BatchRenameBaseActivity batchRenameBaseActivity = (BatchRenameBaseActivity) this.target;
                Runnable runnable = (Runnable) this.argument;
                if (batchRenameBaseActivity.app.adFree) {
                    batchRenameBaseActivity.showAdDialog(R.string.lib_plugins_bbbjr, R.string.lib_plugins_csbbgj, R.string.lib_plugins_qsj, new DialogClickAction(batchRenameBaseActivity, 4), R.string.lib_plugins_zb);
                    return;
                } else {
                    // Hands the same activity and action to a kind 1 task through post(), so the
                    // network check runs there rather than here.
                    batchRenameBaseActivity.post(new SwitchRunnable(1, batchRenameBaseActivity, runnable));
                    return;
                }
            case 1:
                PluginBaseActivity pluginBaseActivity = (PluginBaseActivity) this.target;
                Runnable retryAction = (Runnable) this.argument;
                // With no connection the action is not run now; the dialog gets a DialogAction
                // that holds it.
                if (pluginBaseActivity.isNetworkDisconnected()) {
                    pluginBaseActivity.showDialog(R.string.ts, R.string.lib_plugins_jzsjsb, R.string.lib_plugins_cxjz, new DialogAction(1, pluginBaseActivity, retryAction));
                    return;
                } else {
                    retryAction.run();
                    return;
                }
            case 2:
                AdComplaintActivity adComplaintActivity = (AdComplaintActivity) this.target;
                String imagePath = (String) this.argument;
                // 8 is View.GONE and 0 is View.VISIBLE, so the add button hides once five or more
                // files are selected.
                adComplaintActivity.addImageButton.setVisibility(adComplaintActivity.selectedFiles.size() >= 5 ? 8 : 0);
                // The thumbnail is a 52 dp square, converted to pixels for the current screen
                // density.
                int dpToPx = DisplayUtils.dpToPx(adComplaintActivity.app, 52.0f);
                AppCompatImageView appCompatImageView = (AppCompatImageView) LayoutInflater.from(adComplaintActivity).inflate(R.layout.lib_plugins_activity_complaint_attach_item, adComplaintActivity.imageContainer, false);
                ImageLoader.display(imagePath, appCompatImageView, new AvatarSize(dpToPx, dpToPx));
                // Inserting at childCount - 1 keeps the view that was last in the container last,
                // so each new thumbnail lands just before it.
                adComplaintActivity.imageContainer.addView(appCompatImageView, adComplaintActivity.imageContainer.getChildCount() - 1);
                appCompatImageView.setOnClickListener(new ImageClickListener(0, adComplaintActivity, imagePath, appCompatImageView));
                return;
            case 3:
                BrWelcomeActivity brWelcomeActivity = (BrWelcomeActivity) this.target;
                PostRunnable postRunnable = (PostRunnable) this.argument;
                // Poll until initialization has finished
                while (!brWelcomeActivity.initState.done) {
                    SleepTimer timer = AppUtils.timer;
                    try {
                        // Polls in 200 ms steps with no timeout, blocking the calling thread until
                        // initState.done is set.
                        Thread.sleep(200L);
                    } catch (InterruptedException e) {
                        // An interrupt is logged and polling continues. Catching the exception
                        // clears the thread's interrupted status, and it is not set again.
                        e.printStackTrace();
                    }
                }
                // Posted only after the flag has been seen as set.
                brWelcomeActivity.post(postRunnable);
                return;
            case 4:
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.target;
                ResultCallback resultCallback = (ResultCallback) this.argument;
                // compareAndSet lets only the first of all tasks sharing this flag deliver the
                // result. Later runs do nothing, so onResult(1) fires at most once per flag.
                if (atomicBoolean.compareAndSet(false, true)) {
                    resultCallback.onResult(1);
                    return;
                }
                return;
            case 5:
                AlbumPickerActivity albumPickerActivity = (AlbumPickerActivity) this.target;
                String keyword = (String) this.argument;
                Folder folder = albumPickerActivity.topFolder;
                // Without a loaded folder or item list, the search posts nothing.
                if (folder == null) {
                    return;
                }
                ArrayList folderItems = folder.items;
                if (folderItems == null) {
                    return;
                }
                ArrayList matches = new ArrayList();
                int count = folderItems.size();
                int index = 0;
                while (index < count) {
                    MediaItem mediaItem = (MediaItem) folderItems.get(index);
                    index++;
                    // Case-insensitive substring match using the default locale. An empty keyword
                    // matches every item, since every string contains "". A null name or keyword
                    // throws NullPointerException.
                    if (mediaItem.name.toLowerCase().contains(keyword.toLowerCase())) {
                        matches.add(mediaItem);
                    }
                }
                // Matches are posted back through the activity in folder order.
                albumPickerActivity.post(new ResultsRunnable(albumPickerActivity, matches, 0));
                return;
            case 6:
                AlbumPickerActivity pickerActivity = (AlbumPickerActivity) this.target;
                List selectedItems = (List) this.argument;
                int resultNone = AlbumPickerActivity.RESULT_NONE;
                FileEntry[] entries = new FileEntry[selectedItems.size()];
                ArrayList paths = new ArrayList();
                for (int i = 0; i < selectedItems.size(); i++) {
                    // Paths keep the order of the selection list.
                    paths.add(((MediaItem) selectedItems.get(i)).path);
                }
                pickerActivity.returnPaths(paths);
                pickerActivity.dismissDialogSafely();
                return;
            case 7:
                Releaser releaser = (Releaser) this.target;
                Runnable task = (Runnable) this.argument;
                try {
                    task.run();
                    return;
                } finally {
                    releaser.release();
                }
            case 8:
                Dispatch dispatch = (Dispatch) this.target;
                DispatchRunnable dispatchRunnable = (DispatchRunnable) this.argument;
                ((ResourceOwner) dispatch.app).close();
                Store store = (Store) dispatch.store;
                // Flush and dispatch run under the same lock, so no other code synchronized on
                // store.lock runs between them.
                synchronized (store.lock) {
                    store.flush();
                    dispatchRunnable.run();
                }
                return;
            case 9:
                Context context = (Context) this.target;
                Initializer initializer = (Initializer) this.argument;
                // "audio" is the value of Context.AUDIO_SERVICE. The manager is stored in the
                // static field before onReady(), so code run from there can read it.
                AudioHolder.manager = (AudioManager) context.getSystemService("audio");
                initializer.onReady();
                return;
            case 10:
                ServiceTask serviceTask = (ServiceTask) this.target;
                // Entering and leaving the monitor with an empty body makes this thread wait until
                // any thread now holding the lock lets it go, before the event is sent.
                synchronized ((Lock) this.argument) {
                }
                ServiceState serviceState = (ServiceState) serviceTask.owner;
                String tag = LogTags.TAG;
                AnalyticsDispatcher dispatcher = serviceState.core.dispatcher;
                dispatcher.send(dispatcher.eventTimeFor((PeriodId) dispatcher.queue.current), 1013, new EventAction(3));
                return;
            case 11:
                ServiceTask sessionTask = (ServiceTask) this.target;
                Session session = (Session) this.argument;
                ServiceState sessionState = (ServiceState) sessionTask.owner;
                String sessionTag = LogTags.TAG;
                RequestParams.apply(sessionState.core.params, session);
                return;
            case 12:
                AudioRouter audioRouter = (AudioRouter) this.target;
                AudioDeviceInfo routedDevice = ((AudioRouting) this.argument).getRoutedDevice();
                // getRoutedDevice() can return null when nothing is routed. Only a real device is
                // forwarded, as kind 13, to the router's handler.
                if (routedDevice != null) {
                    ((Handler) audioRouter.handler).post(new SwitchRunnable(13, audioRouter, routedDevice));
                    return;
                }
                return;
            case 13:
                final AudioRouter deviceRouter = (AudioRouter) this.target;
                final AudioDeviceInfo device = (AudioDeviceInfo) this.argument;
                // Ignored when the router has no session.
                if (((AudioSession) deviceRouter.session) == null) {
                    return;
                }
                final AudioState state = (AudioState) ((StateHolder) deviceRouter.holder).state;
                final HdmiConnection hdmiConnection = state.hdmi;
                if (hdmiConnection != null) {
                    // Only a change of device triggers work; the same device reported again
                    // returns without rebuilding.
                    if (!device.equals((AudioDeviceInfo) hdmiConnection.device)) {
                        hdmiConnection.device = device;
                        Context hdmiContext = hdmiConnection.context;
                        Listener listener = (Listener) hdmiConnection.callback;
                        List channels = hdmiConnection.channelsAsList();
                        DefaultsTable defaults = HdmiUtils.defaults;
                        // registerReceiver with a null receiver registers nothing and returns the
                        // current sticky HDMI plug intent, or null if none exists. HdmiUtils.build
                        // receives that intent together with the new device and the channel list.
                        hdmiConnection.update(HdmiUtils.build(hdmiContext, hdmiContext.registerReceiver(null, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG")), listener, device, channels));
                        return;
                    }
                    return;
                }
                return;
            case 14:
                final ValueHolder valueHolder = (ValueHolder) this.target;
                Object newValue = ((Mapper) this.argument).apply(valueHolder.value);
                // The new value is stored even when the notification below is dropped.
                valueHolder.value = newValue;
                Notifier notifier = new Notifier(valueHolder, newValue, 1);
                PlayerFactory playerFactory = (PlayerFactory) valueHolder.factory;
                // Posts only while the factory's looper thread is alive. Once that thread has
                // ended, the notification is dropped but the value change above stays.
                if (playerFactory.handler.getLooper().getThread().isAlive()) {
                    playerFactory.post(notifier);
                    return;
                }
                return;
            case 15:
                BaseActivity baseActivity = (BaseActivity) this.target;
                Runnable guardedAction = (Runnable) this.argument;
                // The action runs only when the activity is not finishing, not paused and not
                // destroyed; otherwise it is dropped silently.
                if (baseActivity.isFinishing() || baseActivity.paused) {
                    return;
                }
                if (!baseActivity.isDestroyed()) {
                    guardedAction.run();
                    return;
                }
                return;
            case 16:
                BaseActivity messageActivity = (BaseActivity) this.target;
                String message = (String) this.argument;
                // The text is set before show(), so the dialog opens with the new message.
                messageActivity.dialog.messageView.setText(message);
                messageActivity.dialog.show();
                return;
            case 17:
                BrCaseNameActivity brCaseNameActivity = (BrCaseNameActivity) this.target;
                int caseInit = BrCaseNameActivity.INIT_VALUE;
                // Checks run in a fixed order, and the first that triggers ends the click: the
                // login check, the unlock check for "batch_case_vip", the score check for
                // "case_score", then the item list. Processing starts only when all of them pass
                // and the list is non-empty.
                if (brCaseNameActivity.app.isLoggedIn()) {
                    LoginManager.getInstance().getClass();
                    LoginManager.openLoginActivity(brCaseNameActivity);
                    return;
                }
                if (!brCaseNameActivity.isFeatureUnlocked("batch_case_vip")) {
                    brCaseNameActivity.showFeedbackDialog();
                    return;
                }
                if (brCaseNameActivity.canUseFeature("case_score")) {
                    if (brCaseNameActivity.app.isLoggedIn()) {
                        brCaseNameActivity.showLoginDialog();
                        return;
                    } else {
                        brCaseNameActivity.showScoreRedeemDialog("case_score");
                        return;
                    }
                }
                List caseItems = brCaseNameActivity.adapter.items;
                // A null or empty list shows a message instead of starting processing.
                if (caseItems != null && caseItems.size() > 0) {
                    // Ads load and the event is tracked before processing starts.
                    brCaseNameActivity.loadAds(false, false);
                    AnalyticsTracker.getInstance().track((BCApp) brCaseNameActivity.app, "point_125");
                    brCaseNameActivity.presenter.process(caseItems, false);
                    return;
                }
                brCaseNameActivity.showMessage(R.string.hxmysmkycld);
                return;
            case 18:
                BrExtNameActivity brExtNameActivity = (BrExtNameActivity) this.target;
                int extInit = BrExtNameActivity.INIT_VALUE;
                // Same gate order as kind 17, with "batch_ext_vip" and "ext_score".
                if (brExtNameActivity.app.isLoggedIn()) {
                    LoginManager.getInstance().getClass();
                    LoginManager.openLoginActivity(brExtNameActivity);
                    return;
                }
                if (!brExtNameActivity.isFeatureUnlocked("batch_ext_vip")) {
                    brExtNameActivity.showFeedbackDialog();
                    return;
                }
                if (brExtNameActivity.canUseFeature("ext_score")) {
                    if (brExtNameActivity.app.isLoggedIn()) {
                        brExtNameActivity.showLoginDialog();
                        return;
                    } else {
                        brExtNameActivity.showScoreRedeemDialog("ext_score");
                        return;
                    }
                }
                List extItems = brExtNameActivity.adapter.items;
                if (extItems != null && extItems.size() > 0) {
                    brExtNameActivity.loadAds(false, false);
                    AnalyticsTracker.getInstance().track((BCApp) brExtNameActivity.app, "point_121");
                    brExtNameActivity.presenter.process(extItems, false);
                    return;
                }
                brExtNameActivity.showMessage(R.string.hxmysmkycld);
                return;
            case 19:
                BrExtNameActivity extActivity = (BrExtNameActivity) this.target;
                String newExtension = (String) this.argument;
                List extEntries = extActivity.adapter.items;
                for (int i = 0; i < extEntries.size(); i++) {
                    RenameItem renameItem = (RenameItem) extEntries.get(i);
                    // Items in state 2 are skipped and keep their current newName.
                    if (renameItem.state != 2) {
                        // Replace the extension of the current name
                        String baseName = renameItem.name;
                        // Only the part from the last dot is dropped. "archive.tar.gz" keeps
                        // "archive.tar", a name with no dot stays whole, and ".bashrc" leaves an
                        // empty base.
                        int lastIndexOf = baseName.lastIndexOf(".");
                        if (lastIndexOf >= 0) {
                            baseName = baseName.substring(0, lastIndexOf);
                        }
                        // A blank extension leaves the base name with no extension at all.
                        if (StringUtils.isNotBlank(newExtension)) {
                            if (newExtension.startsWith(".")) {
                                // A leading dot is kept as given, so ".md" on "a.txt" gives "a.md"
                                // with one dot.
                                baseName = baseName.concat(newExtension);
                            } else {
                                baseName = ApiUrls.join(baseName, ".", newExtension);
                            }
                        }
                        renameItem.newName = baseName;
                    }
                }
                // The list refresh is posted, and the loading dialog dismissed, only after every
                // item has been rewritten.
                extActivity.post(new ExtNameRefresh(extActivity, 1));
                extActivity.dismissDialogSafely();
                return;
            case 20:
                BrFileRemoveActivity brFileRemoveActivity = (BrFileRemoveActivity) this.target;
                int removeInit = BrFileRemoveActivity.INIT_VALUE;
                // Same gate order as kind 17, with "batch_remove_vip" and "remove_score".
                if (brFileRemoveActivity.app.isLoggedIn()) {
                    LoginManager.getInstance().getClass();
                    LoginManager.openLoginActivity(brFileRemoveActivity);
                    return;
                }
                if (!brFileRemoveActivity.isFeatureUnlocked("batch_remove_vip")) {
                    brFileRemoveActivity.showFeedbackDialog();
                    return;
                }
                if (brFileRemoveActivity.canUseFeature("remove_score")) {
                    if (brFileRemoveActivity.app.isLoggedIn()) {
                        brFileRemoveActivity.showLoginDialog();
                        return;
                    } else {
                        brFileRemoveActivity.showScoreRedeemDialog("remove_score");
                        return;
                    }
                }
                List removeItems = brFileRemoveActivity.adapter.items;
                if (removeItems != null && removeItems.size() > 0) {
                    brFileRemoveActivity.showLoadingDialog(R.string.zzjcwjm);
                    // The duplicate-name check runs on the background executor while the loading
                    // dialog is up; kind 21 continues from there.
                    BackgroundExecutor.execute(new SwitchRunnable(21, brFileRemoveActivity, removeItems));
                    return;
                }
                brFileRemoveActivity.showMessage(R.string.hxmysmkycld);
                return;
            case 21:
                final BrFileRemoveActivity checkActivity = (BrFileRemoveActivity) this.target;
                List checkItems = (List) this.argument;
                int checkInit = BrFileRemoveActivity.INIT_VALUE;
                // Stop on the first pair of items whose new names collide
                ArrayList seenNames = new ArrayList();
                for (int i = 0; i < checkItems.size(); i++) {
                    RenameItem checkedItem = (RenameItem) checkItems.get(i);
                    // Names compare lower-cased and trimmed, so "Photo.JPG" and "photo.jpg " count
                    // as the same. newName must not be null.
                    String normalizedName = checkedItem.newName.toLowerCase().trim();
                    // indexOf scans the list of names seen so far for each item, so the check
                    // costs O(n²) comparisons.
                    int duplicateIndex = seenNames.indexOf(normalizedName);
                    if (duplicateIndex >= 0) {
                        Object[] formatArgs = new Object[1];
                        // Positions are shown 1-based: a clash between index 0 and index 3 shows
                        // "1, 4". Only the first clash found is reported.
                        formatArgs[0] = (duplicateIndex + 1) + ", " + (i + 1);
                        checkActivity.showTextDialog(checkActivity.getString(R.string.cxxtwjm), checkActivity.getString(R.string.jcdtmwjqsdxg, formatArgs), checkActivity.getString(R.string.lib_common_qd), null);
                        // The loading dialog is dismissed on both the clash path and the success
                        // path.
                        checkActivity.dismissDialogSafely();
                        return;
                    }
                    seenNames.add(normalizedName);
                }
                checkActivity.dismissDialogSafely();
                // removing is cleared before process(..., true) starts.
                checkActivity.removing = false;
                checkActivity.loadAds(false, false);
                AnalyticsTracker.getInstance().track((BCApp) checkActivity.app, "point_158");
                checkActivity.presenter.process(checkItems, true);
                return;
            case 22:
                BrFileRemoveActivity resultActivity = (BrFileRemoveActivity) this.target;
                StringBuilder errors = (StringBuilder) this.argument;
                int resultInit = BrFileRemoveActivity.INIT_VALUE;
                resultActivity.getClass();
                // The error dialog appears only when at least one message was collected; the list
                // is refreshed either way.
                if (errors.length() > 0) {
                    resultActivity.showTextDialog(resultActivity.getString(R.string.lib_common_cscw), errors.toString(), resultActivity.getString(R.string.lib_common_qd), null);
                }
                resultActivity.adapter.notifyDataSetChanged();
                return;
            case 23:
                BrFileReplaceActivity brFileReplaceActivity = (BrFileReplaceActivity) this.target;
                int replaceSortMode = BrFileReplaceActivity.defaultSortMode;
                // Same gate order as kind 17, with "batch_replace_vip" and "replace_score".
                if (brFileReplaceActivity.app.isLoggedIn()) {
                    LoginManager.getInstance().getClass();
                    LoginManager.openLoginActivity(brFileReplaceActivity);
                    return;
                }
                if (!brFileReplaceActivity.isFeatureUnlocked("batch_replace_vip")) {
                    brFileReplaceActivity.showFeedbackDialog();
                    return;
                }
                if (brFileReplaceActivity.canUseFeature("replace_score")) {
                    if (brFileReplaceActivity.app.isLoggedIn()) {
                        brFileReplaceActivity.showLoginDialog();
                        return;
                    } else {
                        brFileReplaceActivity.showScoreRedeemDialog("replace_score");
                        return;
                    }
                }
                List replaceItems = brFileReplaceActivity.adapter.items;
                if (replaceItems != null && replaceItems.size() > 0) {
                    // removing is cleared before process(..., true) starts.
                    brFileReplaceActivity.removing = false;
                    brFileReplaceActivity.loadAds(false, false);
                    AnalyticsTracker.getInstance().track((BCApp) brFileReplaceActivity.app, "point_152");
                    brFileReplaceActivity.presenter.process(replaceItems, true);
                    return;
                }
                brFileReplaceActivity.showMessage(R.string.hxmysmkycld);
                return;
            case 24:
                BrFileSerialActivity brFileSerialActivity = (BrFileSerialActivity) this.target;
                int serialSortMode = BrFileSerialActivity.defaultSortMode;
                // Same gate order as kind 17, with "batch_serial_vip" and "serial_score".
                if (brFileSerialActivity.app.isLoggedIn()) {
                    LoginManager.getInstance().getClass();
                    LoginManager.openLoginActivity(brFileSerialActivity);
                    return;
                }
                if (!brFileSerialActivity.isFeatureUnlocked("batch_serial_vip")) {
                    brFileSerialActivity.showFeedbackDialog();
                    return;
                }
                if (brFileSerialActivity.canUseFeature("serial_score")) {
                    if (brFileSerialActivity.app.isLoggedIn()) {
                        brFileSerialActivity.showLoginDialog();
                        return;
                    } else {
                        brFileSerialActivity.showScoreRedeemDialog("serial_score");
                        return;
                    }
                }
                List serialItems = brFileSerialActivity.adapter.items;
                if (serialItems != null && serialItems.size() > 0) {
                    brFileSerialActivity.loadAds(false, false);
                    AnalyticsTracker.getInstance().track((BCApp) brFileSerialActivity.app, "point_156");
                    brFileSerialActivity.presenter.process(serialItems, false);
                    return;
                }
                brFileSerialActivity.showMessage(R.string.hxmysmkycld);
                return;
            case 25:
                BrFileSizeActivity brFileSizeActivity = (BrFileSizeActivity) this.target;
                int sizeSortMode = BrFileSizeActivity.defaultSortMode;
                // Same gate order as kind 17, with "batch_size_vip" and "size_score".
                if (brFileSizeActivity.app.isLoggedIn()) {
                    LoginManager.getInstance().getClass();
                    LoginManager.openLoginActivity(brFileSizeActivity);
                    return;
                }
                if (!brFileSizeActivity.isFeatureUnlocked("batch_size_vip")) {
                    brFileSizeActivity.showFeedbackDialog();
                    return;
                }
                if (brFileSizeActivity.canUseFeature("size_score")) {
                    if (brFileSizeActivity.app.isLoggedIn()) {
                        brFileSizeActivity.showLoginDialog();
                        return;
                    } else {
                        brFileSizeActivity.showScoreRedeemDialog("size_score");
                        return;
                    }
                }
                List sizeItems = brFileSizeActivity.adapter.items;
                if (sizeItems != null && sizeItems.size() > 0) {
                    brFileSizeActivity.loadAds(false, false);
                    AnalyticsTracker.getInstance().track((BCApp) brFileSizeActivity.app, "point_144");
                    brFileSizeActivity.presenter.process(sizeItems, false);
                    return;
                }
                brFileSizeActivity.showMessage(R.string.hxmysmkycld);
                return;
            case 26:
                BrFileTimeActivity brFileTimeActivity = (BrFileTimeActivity) this.target;
                int timeDefault = BrFileTimeActivity.defaultValue;
                // Same gate order as kind 17, with "batch_date_vip" and "date_score".
                if (brFileTimeActivity.app.isLoggedIn()) {
                    LoginManager.getInstance().getClass();
                    LoginManager.openLoginActivity(brFileTimeActivity);
                    return;
                }
                if (!brFileTimeActivity.isFeatureUnlocked("batch_date_vip")) {
                    brFileTimeActivity.showFeedbackDialog();
                    return;
                }
                if (brFileTimeActivity.canUseFeature("date_score")) {
                    if (brFileTimeActivity.app.isLoggedIn()) {
                        brFileTimeActivity.showLoginDialog();
                        return;
                    } else {
                        brFileTimeActivity.showScoreRedeemDialog("date_score");
                        return;
                    }
                }
                List timeItems = brFileTimeActivity.adapter.items;
                if (timeItems != null && timeItems.size() > 0) {
                    brFileTimeActivity.loadAds(false, false);
                    AnalyticsTracker.getInstance().track((BCApp) brFileTimeActivity.app, "point_148");
                    brFileTimeActivity.presenter.process(timeItems, false);
                    return;
                }
                brFileTimeActivity.showMessage(R.string.hxmysmkycld);
                return;
            case 27:
                BrPrefixNameActivity brPrefixNameActivity = (BrPrefixNameActivity) this.target;
                int prefixZero = BrPrefixNameActivity.ZERO;
                // Same gate order as kind 17, with "batch_prefix_vip" and "prefix_score". Here the
                // event is tracked before the ads load.
                if (brPrefixNameActivity.app.isLoggedIn()) {
                    LoginManager.getInstance().getClass();
                    LoginManager.openLoginActivity(brPrefixNameActivity);
                    return;
                }
                if (!brPrefixNameActivity.isFeatureUnlocked("batch_prefix_vip")) {
                    brPrefixNameActivity.showFeedbackDialog();
                    return;
                }
                if (brPrefixNameActivity.canUseFeature("prefix_score")) {
                    if (brPrefixNameActivity.app.isLoggedIn()) {
                        brPrefixNameActivity.showLoginDialog();
                        return;
                    } else {
                        brPrefixNameActivity.showScoreRedeemDialog("prefix_score");
                        return;
                    }
                }
                List prefixItems = brPrefixNameActivity.adapter.items;
                if (prefixItems != null && prefixItems.size() > 0) {
                    AnalyticsTracker.getInstance().track((BCApp) brPrefixNameActivity.app, "point_113");
                    brPrefixNameActivity.loadAds(false, false);
                    brPrefixNameActivity.presenter.process(prefixItems, false);
                    return;
                }
                brPrefixNameActivity.showMessage(R.string.hxmysmkycld);
                return;
            case 28:
                BrPrefixNameActivity prefixActivity = (BrPrefixNameActivity) this.target;
                String prefix = (String) this.argument;
                List prefixEntries = prefixActivity.adapter.items;
                for (int i = 0; i < prefixEntries.size(); i++) {
                    RenameItem renameItem = (RenameItem) prefixEntries.get(i);
                    // Items in state 2 are skipped and keep their current newName.
                    if (renameItem.state != 2) {
                        // Put the prefix before the base name and keep the original extension
                        String fileName = renameItem.name;
                        int lastIndexOf = fileName.lastIndexOf(".");
                        // The base name is everything before the last dot; with no dot it is the
                        // whole name.
                        String baseName = lastIndexOf >= 0 ? fileName.substring(0, lastIndexOf) : fileName;
                        String[] extensions = new String[1];
                        String extension = extensions[0] = FileUtils.getExtension(fileName);
                        // The prefix goes first, then the base name. The extension is appended
                        // afterwards so it stays at the end.
                        String newName = PathBuilder.combine(prefix, baseName);
                        if (StringUtils.isNotBlank(extensions)) {
                            newName = ApiUrls.join(newName, ".", extension);
                        }
                        renameItem.newName = newName;
                    }
                }
                // The refresh is posted only after every item has been rewritten.
                prefixActivity.post(new PrefixRefresh(prefixActivity, 2));
                prefixActivity.dismissDialogSafely();
                return;
            default:
                // Reached by kind 29 and by every other unlisted kind. Same gate order as kind 17,
                // with "batch_rename_vip" and "rename_score".
                BrRenameActivity brRenameActivity = (BrRenameActivity) this.target;
                int renameZero = BrRenameActivity.ZERO;
                if (brRenameActivity.app.isLoggedIn()) {
                    LoginManager.getInstance().getClass();
                    LoginManager.openLoginActivity(brRenameActivity);
                    return;
                }
                if (!brRenameActivity.isFeatureUnlocked("batch_rename_vip")) {
                    brRenameActivity.showFeedbackDialog();
                    return;
                }
                if (brRenameActivity.canUseFeature("rename_score")) {
                    if (brRenameActivity.app.isLoggedIn()) {
                        brRenameActivity.showLoginDialog();
                        return;
                    } else {
                        brRenameActivity.showScoreRedeemDialog("rename_score");
                        return;
                    }
                }
                List renameItems = brRenameActivity.adapter.items;
                if (renameItems != null && renameItems.size() > 0) {
                    brRenameActivity.loadAds(false, false);
                    AnalyticsTracker.getInstance().track((BCApp) brRenameActivity.app, "point_109");
                    brRenameActivity.presenter.process(renameItems, false);
                    return;
                }
                brRenameActivity.showMessage(R.string.hxmysmkycld);
                return;
        }
    }
}
