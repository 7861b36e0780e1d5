/*
 * Presenter that starts start-up from its constructor by posting the config request. Login results
 * come back through onLoginResult, which allows one anonymous retry after a failure and then marks
 * both the application and the activity as done.
 */
package unnamed;

import android.content.Context;

import com.garrolix.batchrename.android.BCApp;
import com.garrolix.batchrename.android.activity.BrWelcomeActivity;

import java.util.HashMap;

/**
 * Start-up work of the welcome screen: loads the app config from the server (applied by
 * ApiResponseCallback's config branch, which then restores the saved login), falls back to an
 * anonymous login, and marks the app initialized.
 */
public final class WelcomePresenter {
    public static final Constants constants = new Constants();

    public final Context context;
    public final BrWelcomeActivity activity;
    public CopyCallback callback = null;
    /**
     * Ensures at most one anonymous retry.
     */
    public boolean anonymousTried = false;

    /** Sends the config request at once; version is the request format (RequestParams). */
    public WelcomePresenter(int version, Context context, BrWelcomeActivity activity) {
        this.context = context;
        this.activity = activity;
        RequestParams requestParams = new RequestParams(version, context, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceInfo", requestParams.getDeviceInfo());
        String url = ApiUrls.buildUrl(context, new StringBuilder(), ApiUrls.APP_CONFIG);
        // Sent during construction, so creating the presenter already starts the network request.
        HttpClient.post(url, requestParams.getHeaders(), params, new ApiResponseCallback(17, this));
    }

    /**
     * End of a login attempt: a failed saved-token login is followed by one anonymous login;
     * after that the app counts as initialized either way (a failed login leaves a guest).
     */
    public void onLoginResult(boolean success) {
        // Saved login fails: the flag is false, so it becomes true and the anonymous login starts.
        // Anonymous login fails: the flag is now true, so start-up completes anyway.
        if (!success && !anonymousTried) {
            anonymousTried = true;
            LoginManager.getInstance().login(activity, 9, new HashMap<>(), new WelcomeLoginCallback(this));
            return;
        }
        ((BCApp) context).initialized = true;
        // Written after initialized, so through the volatile write a thread that sees done also
        // sees initialized.
        activity.initState.done = true;
    }
}
