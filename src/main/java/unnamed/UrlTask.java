/*
 * Runnable that either opens a URL in the browser or hands the URL to the system DownloadManager,
 * depending on mode.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * 0 opens the URL in the browser; 1 downloads the APK at the URL into Downloads/<package>/apks.
 */
public final class UrlTask implements Runnable {
    public final PluginBaseActivity activity;
    public final String url;
    public final int mode;

    public UrlTask(PluginBaseActivity activity, String url, int mode) {
        this.activity = activity;
        this.url = url;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Every mode other than 0 downloads.
        if (mode == 0) {
            AppUtils.openInBrowser(activity, url);
            return;
        }
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The file name is the URL's last path segment without its query, so a URL ending in
        // /files/app.apk lands at Downloads/<package>/apks/app.apk.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                activity.getPackageName() + "/apks/" + uri.getLastPathSegment());
        // The notification stays visible after the download finishes. The download itself runs in
        // the system service, outside this activity.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
