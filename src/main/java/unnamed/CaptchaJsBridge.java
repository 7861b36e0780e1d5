/*
 * Forwards the captcha page's result from JavaScript to the dialog's callback on the main thread.
 */
package unnamed;

import android.webkit.JavascriptInterface;

/**
 * The captcha page's JavaScript bridge ("captchaBridge"): the solved captcha closes the dialog and
 * goes to its callback as (true, captchaData).
 */
public final class CaptchaJsBridge {
    public final CaptchaDialog dialog;

    public CaptchaJsBridge(CaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @JavascriptInterface
    public void onCaptchaResult(final String captchaData) {
        // WebView calls interface methods on its own thread, so the dismissal and callback are
        // posted to the main handler. The callback runs even when the dialog is already closed.
        Handlers.main.post(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.callback.onResult(true, captchaData);
        });
    }
}
