/*
 * Interface each third-party sign-in implements, so LoginManager can drive them all the same way.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * A third-party sign-in (WeChat, QQ, Douyin, Huawei, Google, Facebook) as LoginManager drives it.
 */
public interface LoginPlugin {
    /**
     * Gets the context and a config map for the plugin to set itself up.
     */
    void init(Context context, Map config);

    /** Signs in; the callback gets the parameters for the server or a failure. */
    void login(Activity activity, HashMap params, LoginCallback callback);

    /** True when the result belonged to this plugin. */
    boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Passes an action map on to the plugin.
     */
    void handleAction(Context context, Map action);

    /** Opens the corp customer service; the callback hears false when it can't. */
    void openKefu(Activity activity, HashMap params, EntityCallback callback);

    /** The store's in-app review; the callback hears whether it was shown. */
    void requestReview(EntityCallback callback);
}
