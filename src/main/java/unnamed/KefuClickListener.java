/*
 * Click listener that dispatches on mode: 0 starts the activity's own kefu contact. Any other mode
 * first looks for a configured kefu ad object, then for a channel-specific URL in the app config.
 */
package unnamed;

import android.view.View;

import com.garrolix.libs.android.plugins.login.activity.UnifyKefuActivity;

/**
 * Clicks of the customer-service screen: 0 contact the corp kefu, 1 more (the configured kefu link,
 * else the kefu page in the browser).
 */
public final class KefuClickListener implements View.OnClickListener {
    public final UnifyKefuActivity activity;
    public final int mode;

    public KefuClickListener(UnifyKefuActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        UnifyKefuActivity a = activity;
        if (mode == 0) {
            a.contactKefu();
        } else if (a.app.config.getJSONObject("xgm_kefu_ad") != null) {
            AdItem.open(a, new AdItem(a.app.config.getJSONObject("xgm_kefu_ad")));
        } else {
            // The channel check chooses the config key, so app-store-channel builds read a
            // different URL from all others.
            String url = a.app.config.getString(AppUtils.isYybChannel() ? "yyb_wx_kefu_url" : "wx_corp_kefu_url");
            // The URL goes to PluginParseCallback kind 11, and its fallback path is used.
            new PluginParseCallback(11, a, url, false).fallback();
        }
    }
}
