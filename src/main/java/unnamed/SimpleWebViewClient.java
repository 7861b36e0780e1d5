/*
 * Adds no overrides to WebViewClient, so every page event keeps the default handling.
 */
package unnamed;

import android.webkit.WebViewClient;

/**
 * Mode 1: the captcha page and its links load inside the dialog's WebView.
 */
public final class SimpleWebViewClient extends WebViewClient {
    public final int mode;

    public SimpleWebViewClient(int mode) {
        this.mode = mode;
    }
}
