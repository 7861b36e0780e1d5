/*
 * Static wrapper that enables or disables identity sharing on the given ActivityOptions.
 */
package unnamed;

import android.app.ActivityOptions;

public abstract class ActivityOptionsHelper {

    public static void setShareIdentity(ActivityOptions activityOptions, boolean shareIdentity) {
        activityOptions.setShareIdentityEnabled(shareIdentity);
    }

}
