/*
 * Posts a sign-up request. Each register call builds a fresh RequestParams from the stored version
 * and context, so the device description and headers match the sign-in state at the moment of the
 * call.
 */
package unnamed;

import android.content.Context;

import com.garrolix.libs.android.plugins.login.activity.UnifyRegisterActivity;

import java.util.HashMap;

/**
 * Sign-up: sends the account (phone number or e-mail), password and the code it received; the
 * answer goes to the screen through ApiResponseCallback kind 15.
 */
public final class RegisterPresenter {
    public static final Constants constants = new Constants();

    public final int version;
    public final Context context;
    public UnifyRegisterActivity activity;

    public RegisterPresenter(int version, Context context, UnifyRegisterActivity activity) {
        this.version = version;
        this.context = context;
        this.activity = activity;
    }

    public void register(String account, String password, String captcha) {
        RequestParams requestParams = new RequestParams(version, context, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceInfo", requestParams.getDeviceInfo());
        params.put("account", account);
        // The password goes out exactly as typed, since RegisterClickListener does not trim it.
        params.put("password", password);
        params.put("captcha", captcha);
        // The presenter itself, not the activity, is handed to the callback, and the response
        // handling reaches the screen through its activity field.
        HttpClient.post(ApiUrls.buildUrl(context, new StringBuilder(), ApiUrls.REGISTER), requestParams.getHeaders(), params,
                new ApiResponseCallback(15, this));
    }
}
