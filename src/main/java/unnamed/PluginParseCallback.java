/*
 * Receives the result of trying to open the kefu through the plugin. Success needs nothing
 * further. Failure falls back to opening the stored URL and may then close the screen. All fields
 * are fixed at construction.
 */
package unnamed;

import com.garrolix.libs.android.plugins.login.activity.UnifyKefuActivity;

/**
 * Result of opening the corp kefu through the WeChat plugin (11). When the plugin can't open it,
 * fallback() opens the kefu URL in the browser.
 */
public final class PluginParseCallback implements EntityCallback {
    public final int mode;
    public final UnifyKefuActivity activity;
    public final String url;
    public final boolean finishAfter;

    public PluginParseCallback(int mode, UnifyKefuActivity activity, String url, boolean finishAfter) {
        this.mode = mode;
        this.activity = activity;
        this.url = url;
        this.finishAfter = finishAfter;
    }

    @Override
    public void onResult(Object result, boolean ok) {
        // The result object is ignored either way. Only the ok flag decides whether the fallback
        // runs.
        if (!ok) {
            fallback();
        }
    }

    public void fallback() {
        // A null or empty url skips opening anything, but finishAfter still closes the activity,
        // so the screen can end without a page being shown.
        if (StringUtils.isNotEmpty(url)) {
            activity.openUrl(url);
        }
        if (finishAfter) {
            activity.finish();
        }
    }
}
