package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.activity.BrAboutUsActivity;

/**
 * The About screen's links: 0 the terms of use, 1 the privacy policy (URLs from the app config).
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
        activity.openUrl(activity.app.config.getString(mode == 0 ? "terms_url" : "privacy_url"));
    }
}
