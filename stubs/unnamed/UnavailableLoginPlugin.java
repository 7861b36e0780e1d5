// Stand-in for the third-party sign-in SDKs (WeChat OpenSDK, QQ Connect, Douyin OpenSDK, Huawei
// Account Kit, Google Sign-In and Play Review, Facebook Login), which are not part of this build:
// every sign-in answers failure and no review is shown.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garrolix.batchrename.android.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Every sign-in fails with code 1, and support and review requests answer null with false, without
 * calling any sign-in SDK.
 */
public abstract class UnavailableLoginPlugin implements LoginPlugin {

    @Override
    public void init(Context context, Map config) {
    }

    @Override
    public void login(Activity activity, HashMap params, LoginCallback callback) {
        callback.onLoginFailed(1, activity.getString(R.string.lib_plugins_zbzccfsdl));
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void handleAction(Context context, Map action) {
    }

    @Override
    public void openKefu(Activity activity, HashMap params, EntityCallback callback) {
        callback.onResult(null, false);
    }

    @Override
    public void requestReview(EntityCallback callback) {
        callback.onResult(null, false);
    }
}
