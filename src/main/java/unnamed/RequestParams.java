/*
 * Gathers what each app-server request needs from the application-wide AppContext, reached through
 * any Context passed in. getDeviceInfo builds a JSON string for the request body and getHeaders a
 * map for the HTTP headers. Both are rebuilt on every call, so they follow the current sign-in
 * state. isSuccess reads the status field of a parsed reply envelope.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Locale;

/**
 * What every app-server request carries: the device description for the body and the headers
 * (app, channel and, while signed in, the account's token).
 */
public class RequestParams {
    public final AppContext app;

    /**
     * @param version the request format (only 2 is used)
     * @param extra   unused (always null)
     */
    public RequestParams(int version, Context ctx, Object extra) {
        // getApplicationContext is cast to AppContext, so ctx must belong to an app whose
        // Application is an AppContext, or the cast throws ClassCastException.
        this.app = (AppContext) ctx.getApplicationContext();
    }

    /** True when the envelope's status is 0. */
    public static boolean isSuccess(JSONObject envelope) {
        // A null envelope counts as failure. fastjson's getIntValue yields 0 for a missing status,
        // so an envelope without one passes.
        return envelope != null && envelope.getIntValue("status") == 0;
    }

    public String getDeviceInfo() {
        JSONObject info = new JSONObject();
        info.put("appId", app.appId);
        info.put("channelId", app.channelId);
        info.put("packageName", app.getPackageName());
        // If the package lookup throws, versionName is left out of the JSON and the other fields
        // are still sent.
        try {
            info.put("versionName", app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // deviceId is the ANDROID_ID that Settings.Secure returns for this device.
        info.put("deviceId", Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("os", "android");
        info.put("osVersion", Build.VERSION.RELEASE);
        // The language goes out as a BCP 47 tag such as "en-US".
        info.put("lang", Locale.getDefault().toLanguageTag());
        return info.toJSONString();
    }

    /** A new, changeable map of the request headers; "token" is there only while signed in. */
    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // appId and channelId are always present, converted to strings with String.valueOf.
        headers.put("appId", String.valueOf(app.appId));
        headers.put("channelId", String.valueOf(app.channelId));
        // The token is added only when an account exists and carries one, so guest or signed-out
        // requests go without it.
        if (app.accountInfo != null && app.accountInfo.token != null) {
            headers.put("token", app.accountInfo.token);
        }
        return headers;
    }
}
