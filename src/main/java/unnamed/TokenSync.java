/*
 * Lazily created singleton that posts the device's push token, together with device info and the
 * account id, to the push-token endpoint. The caller's callback hears only of success.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

/**
 * Uploads the device's push token for the signed-in account; nothing is sent while signed out.
 */
public final class TokenSync {
    public static TokenSync instance = null;

    /**
     * Synchronized so two threads asking at once still get a single instance.
     */
    public static synchronized TokenSync getInstance() {
        if (instance == null) {
            instance = new TokenSync();
        }
        return instance;
    }

    public void sendToken(AppContext app, final String token, final ResultCallback callback) {
        AccountInfo accountInfo = app.accountInfo;
        if (accountInfo == null) {
            // Returns without calling callback, so a signed-out caller never gets an answer.
            return;
        }
        // Supplies both the device info for the body and the request headers.
        RequestParams urp = new RequestParams(2, app, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceInfo", urp.getDeviceInfo());
        params.put("accountId", accountInfo.id);
        params.put("fcmDeviceToken", token);
        // The response data is ignored. Failures go to JsonObjectCallback's own handling, not to
        // callback.
        HttpClient.post(ApiUrls.buildUrl(app, new StringBuilder(), ApiUrls.PUSH_TOKEN), urp.getHeaders(), params, new JsonObjectCallback() {
            @Override
            public void onSuccess(String msg, JSONObject data) {
                // Hands back the token that was sent.
                callback.onSuccess(token);
            }
        });
    }
}
