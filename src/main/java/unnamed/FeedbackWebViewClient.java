/*
 * Keeps web navigation inside the WebView and sends every other URL scheme to external apps.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Mode 0 (the feedback page): http(s) links stay in the page; other schemes (mailto:, tel:, app
 * links) go to the app that handles them.
 */
public final class FeedbackWebViewClient extends WebViewClient {

    public final int mode;

    public FeedbackWebViewClient(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Returning false lets the WebView load the URL itself.
            return false;
        }
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even when no app could open the URL, so the WebView never tries to load the
        // scheme itself; the exception is only printed.
        return true;
    }
}
