/*
 * A themed dialog that holds the captcha's views and its result callback. All four fields start
 * null and must be set before use, because CaptchaJsBridge calls callback without checking it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * The captcha dialog: the server's captcha page in a WebView, which reports through
 * CaptchaJsBridge.
 */
public final class CaptchaDialog extends Dialog {
    public ProgressBar progressBar = null;
    public WebView webView = null;
    public WebSettings webSettings = null;
    public CaptchaCallback callback = null;

    public CaptchaDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
