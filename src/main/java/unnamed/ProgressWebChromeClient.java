/*
 * Watches page-load progress in the captcha dialog's WebView and hides its progress bar when
 * loading completes.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Mode 1: hides the captcha dialog's progress bar once the page has loaded.
 */
public final class ProgressWebChromeClient extends WebChromeClient {
    public final CaptchaDialog dialog;
    public final int mode;

    public ProgressWebChromeClient(CaptchaDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress runs from 0 to 100. Hiding is one-way, so a later reload does not bring the bar
        // back from here.
        if (newProgress >= 100) {
            dialog.progressBar.setVisibility(View.GONE);
        }
    }
}
