/*
 * Holds one promoted link, read from a config JSON object, and opens it in the in-app web screen.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.libs.android.plugins.activity.AdWebViewActivity;

/**
 * A link the app config promotes (score_ad_item, tutorial_ad_item): a title and the page it opens.
 */
public final class AdItem {
    public final String title;
    public final String url;

    /**
     * fastjson's getString gives null for a missing key, so title or url may be null.
     */
    public AdItem(JSONObject json) {
        title = json.getString("title");
        url = json.getString("url");
    }

    public static void open(Activity activity, AdItem item) {
        // A null item or an empty url opens nothing.
        if (item != null && StringUtils.isNotEmpty(item.url)) {
            AdWebViewActivity.start(activity, item.url, item.title);
        }
    }
}
