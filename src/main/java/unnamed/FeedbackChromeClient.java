/*
 * Connects a WebView file input to the activity. The page's callback is stored on the activity
 * before the chooser opens, so the result picked later can be delivered to it through the
 * activity.
 */
package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.garrolix.libs.android.plugins.activity.AdFeedbackTucaoActivity;

/**
 * Mode 0 (the feedback page): the page's file input opens the system chooser, whose result comes
 * back through AdFeedbackTucaoActivity.onFilePicked.
 */
public final class FeedbackChromeClient extends WebChromeClient {

    public final AdFeedbackTucaoActivity activity;
    public final int mode;

    public FeedbackChromeClient(AdFeedbackTucaoActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        // Stored first, because the chooser result arrives later in another callback.
        activity.filePathCallback = filePathCallback;
        String[] types = params.getAcceptTypes();
        // Only a single accepted type is passed on. No types or several types become null, which
        // openChooser treats as any type.
        String type = types != null && types.length == 1 ? types[0] : null;
        activity.fileChooser.openChooser(type, params.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE);
        // Returning true tells the WebView that the chooser is being handled.
        return true;
    }
}
