/*
 * Sends a password reset request to the server. resetPassword builds a RequestParams for this
 * presenter's version and context and puts the device info, account, new password and code into
 * one map. It posts that map to the RESET_PASSWORD address and hands the answer to an
 * ApiResponseCallback that holds this presenter.
 */
package unnamed;

import android.content.Context;

import com.garrolix.libs.android.plugins.login.activity.UnifyResetPwdActivity;

import java.util.HashMap;

/**
 * Password reset: sends the account, the new password and the code it received; the answer goes to
 * the screen through ApiResponseCallback kind 16.
 */
public final class ResetPwdPresenter {
    public static final Constants constants = new Constants();

    public final int version;
    public final Context context;
    /**
     * Unlike the other fields, this one is not final, so the screen it points at can be replaced
     * after construction.
     */
    public UnifyResetPwdActivity activity;

    public ResetPwdPresenter(int version, Context context, UnifyResetPwdActivity activity) {
        this.version = version;
        this.context = context;
        this.activity = activity;
    }

    public void resetPassword(String account, String password, String captcha) {
        // The third argument is null here. The same RequestParams instance supplies both the
        // device info in the body and the request headers.
        RequestParams requestParams = new RequestParams(version, context, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceInfo", requestParams.getDeviceInfo());
        params.put("account", account);
        params.put("password", password);
        params.put("captcha", captcha);
        HttpClient.post(ApiUrls.buildUrl(context, new StringBuilder(), ApiUrls.RESET_PASSWORD), requestParams.getHeaders(), params,
                new ApiResponseCallback(16, this));
    }
}
