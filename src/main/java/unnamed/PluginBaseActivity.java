/*
 * Base activity that ties the app's ad, analytics, account-score and connectivity services to the
 * activity lifecycle and offers shared helpers for dialogs, links, downloads, email and feature
 * gating. onCreate builds the loading dialog, notifies the ad manager and trackers, registers with
 * ActivityRegistry, and only then calls initContent, so subclasses can rely on app and
 * loadingDialog being set. The connectivity receiver is registered in onResume and unregistered in
 * onPause, so that pair must stay balanced. Members skip ads and score deductions. Several helpers
 * cast this to BatchRenameBaseActivity and throw ClassCastException in any other subclass.
 */
package unnamed;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.batchrename.android.BCApp;
import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BatchRenameBaseActivity;
import com.garrolix.libs.android.plugins.ntcrash.NativeCrashCatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class PluginBaseActivity extends BaseActivity implements PluginCallback {

    public final static int DEFAULT_STATE = 0;

    /**
     * Null until onCreate assigns the Application, so helpers that read it fail if called earlier.
     */
    public AppContext app = null;
    /**
     * Built in onCreate, then dismissed if showing and set to null in onDestroy.
     */
    public LoadingDialog loadingDialog = null;

    /**
     * Registered on every onResume and unregistered on every onPause.
     */
    public final ConnectivityReceiver networkReceiver = new ConnectivityReceiver(0, this);
    /**
     * Set by markPendingResume for non-members; the next onResume loads ads once and clears it.
     */
    public boolean resumePending = false;
    /**
     * Holds a download task while the storage permission request with code 88 is outstanding.
     */
    public UrlTask pendingPermissionAction = null;

    public abstract void initContent(Bundle bundle);

    /**
     * False when there is no account info; depends on app being set.
     */
    public final boolean isMember() {
        AccountInfo accountInfo = getApp().accountInfo;
        return accountInfo != null && accountInfo.vip;
    }

    @Override
    public void showAlert(String content) {
        showMessageDialog(getString(R.string.ts), content, getString(R.string.qd), new ActivityDialogAction(this, 0));
    }

    @Override
    public final void openUrl(String url) {
        // Hands the URL to a UrlTask in mode 0 on the UI thread; downloadApk uses mode 1 of the
        // same class.
        runOnSafeUiThread(new UrlTask(this, url, 0));
    }

    public final void openQqGroup(String qqGroup) {
        final String urlScheme = "mqqopensdkapi://bizAgent/qm/qr?url=%s";
        final String qqUriStr = "http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D";

        Intent intent = new Intent();
        // The group key is appended to an already percent-encoded fragment without encoding of its
        // own, then placed into the %s of the template.
        intent.setData(Uri.parse(String.format(urlScheme, qqUriStr + qqGroup)));

        try {
            // Any failure here, such as no activity handling the scheme, is swallowed without
            // feedback.
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public final void showLoginDialog() {
        showConfirmDialog(
                R.string.lib_common_ts,
                R.string.lib_plugins_qxdlzh,
                R.string.lib_plugins_qdl,
                new ActivityDialogAction(this, 1),
                R.string.lib_common_qx
        );
    }

    public AppContext getApp() {
        return this.app;
    }

    /**
     * Empty input runs ActivityTask mode 0 instead of downloading. URLs matching the fixed
     * short-link prefixes open in the browser. Any other URL targets Downloads/<package>/apks,
     * whose writability is probed before the download task runs.
     */
    public final void downloadApk(String url) {
        if (StringUtils.isEmpty(url)) {
            this.runOnSafeUiThread(new ActivityTask(this, 0));
            return;
        }

        // The prefix match ignores case and surrounding whitespace and accepts either scheme.
        if (url.toLowerCase().trim().startsWith("https://api.vendor.example/s/")
                || url.toLowerCase().trim().startsWith("http://api.vendor.example/s/")) {
            AppUtils.openInBrowser(this, url);
            return;
        }

        UrlTask task = new UrlTask(this, url, 1);

        String google_download_dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).
                getAbsolutePath() + "/";

        String extra_download_dir = this.getPackageName() + "/apks";

        File downloadDir = new File(google_download_dir + extra_download_dir);

        try {
            if (!downloadDir.exists()) {
                // The mkdirs result is ignored; a directory that could not be made shows up as a
                // failed probe below.
                downloadDir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Probe whether the download folder is writable
        File testFile = new File(downloadDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".dat");
        boolean isFileSupported = false;
        try {
            // A timestamped name keeps the probe from overwriting an existing file; a thrown write
            // leaves isFileSupported false.
            isFileSupported = FileUtils.writeBytes(testFile, "test".getBytes());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Deletes the probe whether or not the write succeeded.
        testFile.delete();

        if (isFileSupported) {
            task.run();
        } else {
            // Below API 33, if the probe failed and storage permission is not granted, the task is
            // parked in pendingPermissionAction and runs once request code 88 comes back granted.
            // Otherwise no permission would help, and the download manager is asked all the same.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    && CompatUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                pendingPermissionAction = task;
                CompatUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 88);
            } else {
                task.run();
            }
        }
    }

    /**
     * Builds a mailto URI from the raw address, so the address is not encoded; a null body becomes
     * an empty string.
     */
    public final void sendEmail(String to, String subject, String body) {
        try {
            Uri uri = Uri.parse("mailto:" + to);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body == null ? "" : body);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.wfdkyxapp);
        }
    }

    public final void showFeedbackDialog() {
        showConfirmDialog(
                R.string.ts,
                R.string.lib_plugins_cgnzszdhykf,
                R.string.lib_plugins_cwhy,
                new BaseActivityAction((BatchRenameBaseActivity) this, 5),
                R.string.lib_common_qx
        );
    }

    /**
     * When the config has a score for the key, the message includes that score; otherwise it uses
     * the generic text. The second button has no action.
     */
    public final void showScoreRedeemDialog(String key) {
        Integer score = this.app.config.getInteger(key);

        String title = this.getString(R.string.lib_plugins_wxts);
        String message = this.getString(R.string.lib_plugins_jfbzts);
        if (score != null) {
            message = this.getString(R.string.lib_plugins_ndjfyjbzhymjf, score);
        }

        showChoiceDialog(
                title,
                message,
                this.getString(R.string.lib_plugins_hqjf),
                new BaseActivityAction((BatchRenameBaseActivity) this, 0),
                this.getString(R.string.lib_plugins_hd),
                null);
    }

    /**
     * Members, keys with a missing or non-positive score, and guest accounts all return without a
     * request. Otherwise it POSTs the device info, account id, configured score and info text to
     * the deduct endpoint; for example, a key set to 5 sends score 5. The response goes to
     * LoginManagerCallback, and nothing is deducted locally here.
     */
    public final void deductScore(String key, String info) {
        if (isMember()) {
            return;
        }

        Integer score = this.app.config.getInteger(key);
        if (score == null || score <= 0) {
            return;
        }

        if (StringUtils.isEmpty(info)) {
            // A fixed default description replaces an empty info text.
            info = "功能扣除积分";
        }

        LoginManager lm = LoginManager.getInstance();
        AppContext appContext = ((BatchRenameBaseActivity) this).app;
        if (!appContext.isGuest()) {
            String url = appContext.getServerUrl() + "/api/app/score/deduct";
            RequestParams request = new RequestParams(2, appContext, null);
            HashMap params = new HashMap<>();
            params.put("deviceInfo", request.getDeviceInfo());
            params.put("accountId", appContext.accountInfo.id);
            params.put("score", score);
            params.put("info", info);
            HttpClient.post(url, request.getHeaders(), params, new LoginManagerCallback(lm, appContext, 0));
        }
    }

    /**
     * Does nothing while a network is connected; otherwise logs the network_close event and shows
     * a retry dialog.
     */
    public final void showNetworkErrorDialog() {
        if (this.isNetworkDisconnected()) {
            AnalyticsTracker.getInstance().trackEvent(this, "network_close");
            showAlertDialog(
                    R.string.ts,
                    R.string.lib_plugins_jzsjsb,
                    R.string.lib_plugins_cxjz,
                    new ActivityDialogAction(this, 3));
        }
    }

    /**
     * Only mobile and Wi-Fi are checked; it returns true when neither reports a connection,
     * including when either NetworkInfo is null.
     */
    public final boolean isNetworkDisconnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        return (mobileNetworkInfo == null || !mobileNetworkInfo.isConnected()) &&
                (wifiNetworkInfo == null || !wifiNetworkInfo.isConnected());
    }

    @Override
    public final void checkSessionOrFinish() {
        // AdManager decides; a rejected activity is closed.
        if (!AdManager.getInstance().checkActivity(this)) {
            this.finish();
        }
    }

    public final void runWhenNetworkReady(Runnable runnable) {
        // Wraps the runnable in WrappedTask mode 0 and posts it on the UI thread.
        this.runOnSafeUiThread(new WrappedTask(0, (BatchRenameBaseActivity) this, runnable));
    }

    // True when the feature costs score and a non-member has no account or too little score.
    public final boolean canUseFeature(String key) {
        BatchRenameBaseActivity activity = (BatchRenameBaseActivity) this;
        Integer score;
        // Example: with limits on, a cost of 10 and a non-member account holding 7 points, the
        // result is true; with 12 points it is false. A missing or zero cost, or disabled limits,
        // always gives false.
        return ((BCApp) activity.app).limitEnabled && (score = this.app.config.getInteger(key)) != null
                && score > 0 && !isMember()
                && (((BCApp) activity.app).isGuest() || ((BCApp) activity.app).accountInfo.score < score);
    }

    public final boolean isFeatureUnlocked(String key) {
        BatchRenameBaseActivity activity = (BatchRenameBaseActivity) this;

        JSONObject appKeyInfo = ((BCApp) activity.app).config;
        // The feature is free when limits are off, the config is null, or the key's boolean is
        // false or missing, since getBooleanValue reads a missing key as false; otherwise only
        // members pass.
        boolean freePermitted = (!((BCApp) activity.app).limitEnabled ||
                (appKeyInfo == null || !appKeyInfo.getBooleanValue(key)));

        if (freePermitted) {
            return true;
        }

        return activity.isMember();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The order matters: the application and the dialog must exist before the ad manager, the
        // trackers and initContent see this activity.
        super.onCreate(savedInstanceState);

        app = (AppContext) this.getApplication();

        LoadingDialog dialog = new LoadingDialog(this, R.style.LibCommonTransparentDialog);
        // The dialog's own fields are reset before its content view is set, then filled from the
        // inflated layout.
        dialog.adContainer = null;
        dialog.progressText = null;
        dialog.startTime = 0L;
        dialog.activity = this;
        dialog.setContentView(R.layout.lib_plugins_dialog_ad_loading);
        dialog.adContainer = (ViewGroup) dialog.findViewById(R.id.ll_ad);
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.pb_progress);
        dialog.progressText = (TextView) dialog.findViewById(R.id.tv_progress);
        dialog.progressText.setText(R.string.lib_common_jzz);
        // The dialog cannot be cancelled by touch or by back; only code dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        loadingDialog = dialog;

        AdManager.getInstance().onActivityCreated(this);
        AdManager.getInstance().setCurrentActivity(this);

        ArrayList<EventTracker> etList = AnalyticsTracker.getInstance().trackers;
        int size = etList.size();
        for (int index = 0; index < size; index++) {
            EventTracker et = etList.get(index);
            // The enabled flag is read again for each tracker; each enabled tracker receives the
            // simple and the full class name.
            if (AnalyticsTracker.getInstance().enabled) {
                et.onActivityCreated(this, this.getClass().getSimpleName(), this.getClass().getName());
            }
        }

        // Creates the shared registry on first use; later activities reuse it.
        if (ActivityRegistry.instance == null) {
            ActivityRegistry registry = new ActivityRegistry();
            registry.activities = new ArrayList<>();
            ActivityRegistry.instance = registry;
        }
        ActivityRegistry.instance.register(this);

        // Runs last, so subclass content is built after all service hooks have run.
        this.initContent(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        AdManager.getInstance().onActivityStarted(this);

        AnalyticsTracker tracker = AnalyticsTracker.getInstance();

        ArrayList<EventTracker> etList = tracker.trackers;
        for (EventTracker et : etList) {
            // trackers have no start handling
        }

        // Records this activity's simple class name as the last activity for the native crash
        // catcher.
        NativeCrashCatcher.setLastActivityName(this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.getInstance().onActivityResumed(this);
        AdManager.getInstance().setCurrentActivity(this);
        AnalyticsTracker.getInstance().onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Must stay paired with the unregister in onPause; registering here means the receiver is
        // active only while the activity is resumed.
        CompatUtils.registerReceiver(this, this.networkReceiver, filter);

        if (this.resumePending) {
            // Passing true for forceRichMedia bypasses the membership check in loadAds.
            loadAds(true, true);
            this.resumePending = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AdManager.getInstance().onActivityPaused(this);
        AnalyticsTracker.getInstance().onPause();

        // Unregistering a receiver that is not registered throws, so this relies on onResume
        // having run first.
        this.unregisterReceiver(this.networkReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
        AdManager.getInstance().onActivityStopped(this);

        AnalyticsTracker tracker = AnalyticsTracker.getInstance();

        ArrayList<EventTracker> etList = tracker.trackers;
        for (EventTracker et : etList) {
            // trackers have no stop handling
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().onActivityDestroyed(this);

        AnalyticsTracker tracker = AnalyticsTracker.getInstance();

        ArrayList<EventTracker> etList = tracker.trackers;
        for (EventTracker et : etList) {
            // trackers have no destroy handling
        }

        Dialog dialog = this.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            // Dismissing only a showing dialog avoids touching one that was never shown; the field
            // is cleared either way.
            this.loadingDialog.dismiss();
        }
        this.loadingDialog = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 88) {
            // Checks the current permission state instead of grantResults. After a grant, the
            // parked task runs once and is cleared; after a denial it stays parked and an
            // explanation dialog is shown.
            if (CompatUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (pendingPermissionAction != null) {
                    pendingPermissionAction.run();
                    pendingPermissionAction = null;
                }
            } else {
                showConfirmDialog(
                        R.string.lib_common_ts,
                        R.string.lib_plugins_wmxywjglqxcnjx,
                        R.string.lib_plugins_qsq,
                        new ActivityDialogAction(this, 2),
                        R.string.lib_common_qx
                );
            }
        }
    }

    public final void showSplashAd(ViewGroup adContainer) {
        if (isMember()) {
            return;
        }

        // Ad helpers skip members and post an AdTask; mode 1 is used for splash, 2 for banner and
        // 3 for native.
        this.runOnSafeUiThread(new AdTask(this, adContainer, 1));
    }

    public final void showBannerAd(ViewGroup adContainer) {
        if (isMember()) {
            return;
        }

        this.runOnSafeUiThread(new AdTask(this, adContainer, 2));
    }

    public final void showNativeAd(ViewGroup adContainer) {
        if (isMember()) {
            return;
        }

        this.runOnSafeUiThread(new AdTask(this, adContainer, 3));
    }

    /**
     * A true forceRichMedia skips the membership check; checkAdRevision is passed through to
     * InterstitialTask.
     */
    public final void loadAds(final boolean forceRichMedia, final boolean checkAdRevision) {
        if (!forceRichMedia && isMember()) {
            return;
        }

        this.runOnSafeUiThread(new InterstitialTask(0, this, checkAdRevision));
    }

    public final void markPendingResume() {
        if (!isMember()) {
            resumePending = true;
        }
    }

    /**
     * Loads an ad for non-members, then reposts itself with the interval. A config value for
     * interstitial_interval replaces the argument on every round; for example, 60000 reschedules
     * every 60 seconds. The loop stops once destroyed is set or the interval is zero or negative,
     * and it keeps running for members without loading ads.
     */
    public final void scheduleInterstitial(long millis) {
        if (!isMember()) {
            loadAds(false, false);
        }

        if (this.getApp().config.containsKey("interstitial_interval")) {
            millis = this.getApp().config.getLongValue("interstitial_interval");
        }

        if (!destroyed && millis > 0) {
            long finalMillis = millis;
            Runnable runnable = () -> this.scheduleInterstitial(finalMillis);

            Handlers.main.postDelayed(runnable, (int) millis);
        }
    }

    @Override
    public final void dismissDialogSafely() {
        super.dismissDialogSafely();
        if (this.loadingDialog != null) {
            // After the base dismissal, posts ActivityTask mode 1 on the UI thread, but only while
            // the loading dialog still exists.
            this.runOnSafeUiThread(new ActivityTask(this, 1));
        }
    }

    @Override
    public void onDataChanged() {
    }
}
