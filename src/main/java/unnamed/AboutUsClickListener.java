/*
 * Click handler of the About screen. It opens the in-app web page with a server page address and a
 * matching title.
 */
package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrAboutUsActivity;
import com.garrolix.libs.android.plugins.activity.AdWebViewActivity;

/**
 * The About screen's links: 0 the terms of use, 1 the privacy policy (the server's pages, as on the
 * login screen).
 */
public final class AboutUsClickListener implements View.OnClickListener {
    public final BrAboutUsActivity activity;
    public final int mode;

    public AboutUsClickListener(BrAboutUsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Mode 0 picks the terms page and any other value opens the privacy page; the title
        // follows the same choice.
        AdWebViewActivity.start(activity, ApiUrls.buildUrl(activity, new StringBuilder(), mode == 0 ? ApiUrls.TERMS_PAGE : ApiUrls.PRIVACY_PAGE),
                activity.getString(mode == 0 ? R.string.lib_plugins_yhxy : R.string.lib_plugins_yszc));
    }
}
