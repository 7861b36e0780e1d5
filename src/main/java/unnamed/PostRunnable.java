/*
 * Runs one piece of deferred screen work chosen by mode. It casts the held activity to the screen
 * type that mode expects and calls that screen's ad or intent routine. The caller must pair mode
 * and activity correctly, since a mismatch throws ClassCastException only when the task runs.
 */
package unnamed;

import com.garrolix.batchrename.android.activity.BrWelcomeActivity;
import com.garrolix.libs.android.plugins.activity.AdFileLibraryActivity;
import com.garrolix.libs.android.plugins.activity.AdImageViewerActivity;
import com.garrolix.libs.android.plugins.activity.AdMediaMaterialLibrayActivity;
import com.garrolix.libs.android.plugins.activity.AdMediaPlayerActivity;
import com.garrolix.libs.android.plugins.activity.AdWebFileServerActivity;

/**
 * Delayed screen work chosen by mode: 2, 3, 5 and 6 the repeating interstitial of the file
 * library, image viewer, media player and web file server screens; 4 the material library's
 * banner; 7 the welcome screen's intent handling once start-up is done.
 */
public final class PostRunnable implements Runnable {
    public final int mode;
    /**
     * Typed as Object so one class can serve unrelated activities; the switch decides the cast.
     */
    public final Object activity;

    public PostRunnable(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 2:
                AdFileLibraryActivity.showAd((AdFileLibraryActivity) activity);
                return;
            case 3:
                AdImageViewerActivity.showAd((AdImageViewerActivity) activity);
                return;
            case 4:
                AdMediaMaterialLibrayActivity materialActivity = (AdMediaMaterialLibrayActivity) activity;
                // The material library shows its banner inside its own root view instead of
                // through a static showAd helper like the other screens.
                materialActivity.showBannerAd(materialActivity.rootView);
                return;
            case 5:
                AdMediaPlayerActivity.showAd((AdMediaPlayerActivity) activity);
                return;
            case 6:
                AdWebFileServerActivity.showAd((AdWebFileServerActivity) activity);
                return;
            // Any unmatched mode, including 0 and 1, lands here and assumes a BrWelcomeActivity.
            default:
                ((BrWelcomeActivity) activity).handleIntent();
        }
    }
}
