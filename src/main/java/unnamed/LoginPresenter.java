/*
 * Sends login requests to the server and routes the answer back to the login screen. The request
 * goes out without a token header, a success stores the account, and the screen is reached through
 * the activity field.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.libs.android.plugins.login.activity.UnifyLoginActivity;

import java.util.HashMap;

/**
 * Sends the login screen's sign-in requests. On success the account replaces the signed-in one,
 * the password login's username is cached for the next visit and the screen closes; on failure the
 * screen shows the server's message.
 */
public final class LoginPresenter {
    /**
     * Passed on to each RequestParams built for the parameters and headers.
     */
    public final int version;
    public final Context context;
    /**
     * Not final, and both callbacks check it for null before touching the screen.
     */
    public UnifyLoginActivity activity;

    public LoginPresenter(int version, Context context, UnifyLoginActivity activity) {
        this.version = version;
        this.context = context;
        this.activity = activity;
    }

    /** The parameters every login request carries. */
    public HashMap createParams() {
        HashMap params = new HashMap();
        // A new RequestParams is built for each call, so device info is read fresh every time.
        params.put("deviceInfo", new RequestParams(version, context, null).getDeviceInfo());
        return params;
    }

    public void request(final int type, String url, final HashMap params) {
        // The context must be the AppContext application, or this cast throws.
        final AppContext app = (AppContext) context;
        HashMap<String, String> headers = new RequestParams(version, context, null).getHeaders();
        // A sign-in replaces the current account, so its token is not sent.
        headers.remove("token");
        HttpClient.post(url, headers, params, new JsonObjectCallback() {
            @Override
            public void onSuccess(String msg, JSONObject data) {
                LoginManager.updateAccount(app, data);
                // Type 6 is the password login; only that login saves the "username" value from
                // params under PLG_CACHE_USERNAME.
                if (type == 6) {
                    AppPreferences.get(app).put(params.get("username"), "PLG_CACHE_USERNAME", true);
                }
                UnifyLoginActivity a = activity;
                if (a != null) {
                    // The dialog is dismissed before finishing so it isn't left attached to a
                    // closing window.
                    a.dismissDialogSafely();
                    // RESULT_OK tells the screen that opened login that sign-in succeeded.
                    a.setResult(Activity.RESULT_OK);
                    a.finish();
                }
            }

            @Override
            public void onFailure(String msg) {
                UnifyLoginActivity a = activity;
                if (a != null) {
                    // The server's message is shown on the screen when the activity is still
                    // there.
                    a.showLoginFailed(msg);
                }
            }
        });
    }
}
