/*
 * Manages account sign-in for the app through a lazily created singleton. applyConfig reads a
 * server config object and creates at most one login plugin per third-party type. login,
 * onActivityResult and launchWxMiniProgram route work to those plugins. The server flows (ticket,
 * saved token, anonymous login, captcha send, account refresh, unregister) post form params with a
 * deviceInfo entry through HttpClient and answer through callbacks. Account state lives in
 * AppContext.accountInfo and in two AppPreferences entries, the encoded token and the cached
 * account id; updateAccount and unregisterAccount set all three together. Until applyConfig has
 * run, every plugin field is null, so plugin logins fail and hasLoginType reports false for those
 * types.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BatchRenameBaseActivity;
import com.garrolix.libs.android.plugins.login.FacebookLogin;
import com.garrolix.libs.android.plugins.login.GoogleLogin;
import com.garrolix.libs.android.plugins.login.activity.UnifyLoginActivity;
import com.garrolix.libs.android.plugins.utils.Bunker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;

/**
 * Plugin and config state live in instance fields reached through getInstance, while the static
 * helpers act only on the AppContext, Context or preferences passed to them.
 */
public final class LoginManager {
    public static final AppLogger LOG = new AppLogger();
    public static final Constants lock = new Constants();

    /**
     * Each plugin field stays null until applyConfig creates and initializes it. A null field is
     * what makes login fail with code 1 and hasLoginType return false for that type.
     */
    public LoginPlugin wxPlugin = null;
    public LoginPlugin qqPlugin = null;
    public LoginPlugin douyinPlugin = null;
    public LoginPlugin huaweiPlugin = null;
    public LoginPlugin googlePlugin = null;
    public LoginPlugin facebookPlugin = null;

    public Timer timer = null;

    /**
     * Copied from the server config by applyConfig. canPwdLogin and canAnnmLogin answer
     * hasLoginType for types 6 and 9, but login itself does not check them.
     */
    public boolean canPwdLogin = false;
    public boolean canEmailRegister = false;
    public boolean canPhoneRegister = false;
    public boolean canAnnmLogin = false;
    /**
     * Template for the captcha page URL with {channelId} and {action} placeholders. Null or blank
     * makes showCaptchaDialog fail at once.
     */
    public String captchaBridgeUrl = null;

    public static LoginManager instance = null;

    private LoginManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so plugins
     * created by applyConfig are seen by every later caller.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Returns false when the application is not an AppContext or accountInfo is null, meaning
     * nobody is signed in; otherwise returns the cached vip flag.
     */
    public static boolean isVip(Application app) {
        if (!(app instanceof AppContext)) {
            return false;
        }
        AccountInfo accountInfo = ((AppContext) app).accountInfo;
        if (accountInfo == null) {
            return false;
        }

        return accountInfo.vip;
    }

    // login types: 1 WeChat, 2 QQ, 4 Google, 5 Facebook, 7 Douyin, 10 Huawei
    public static LoginPlugin createPlugin(int type) {
        // Type codes not tested below, such as 3, 6 or 9, leave the result null; login handles
        // those types without a plugin.
        LoginPlugin loginPlugin = null;
        // Any Throwable from a plugin constructor, errors as well as exceptions, is caught, so
        // callers only see null and skip that plugin.
        try {
            if (type == 1) {
                loginPlugin = new WeixinLoginPlugin();
            } else if (type == 2) {
                loginPlugin = new QqLoginPlugin();
            } else if (type == 7) {
                loginPlugin = new DouyinLoginPlugin();
            } else if (type == 10) {
                loginPlugin = new HuaweiLoginPlugin();
            } else if (type == 4) {
                loginPlugin = new GoogleLogin();
            } else if (type == 5) {
                loginPlugin = new FacebookLogin();
            }
        } catch (Throwable e) {
            // the plugin could not be created
            loginPlugin = null;
        }
        return loginPlugin;
    }

    /**
     * Reports the ticket, or null when the app is disabled or the request fails. The callback is
     * required, since every path calls it without a null check.
     */
    public static void getTicket(final AppContext app, final SingleStringCallback callback) {
        if (app.isDisabled()) {
            callback.onResult(null);
            return;
        }

        RequestParams urp = new RequestParams(2, app, null);

        Map<String, String> params = new HashMap<>();
        params.put("deviceInfo", urp.getDeviceInfo());

        String url = ApiUrls.buildUrl(app, new StringBuilder(), "/api/app/account/ticket");
        Map<String, String> headers = urp.getHeaders();
        // The token header is dropped, so the ticket request goes out without the signed-in user's
        // token.
        headers.remove("token");
        HttpClient.post(url, headers, params, new JsonObjectCallback() {
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String message, JSONObject data) {
                // A response without a ticket field yields null, the same value the failure path
                // reports.
                callback.onResult(data.getString("ticket"));
            }
        });
    }

    /**
     * Blocking variant: the calling thread waits on a one-count latch until the asynchronous
     * callback has stored its value and counted down.
     */
    public static String getTicket(final AppContext app) {
        if (app.isDisabled()) {
            return null;
        }

        final CountDownLatch cdl = new CountDownLatch(1);
        // A one-element array carries the result out of the anonymous callback, because captured
        // locals must be effectively final.
        final String[] vals = new String[1];
        vals[0] = null;
        getTicket(app, new SingleStringCallback() {
            @Override
            public void onResult(String val) {
                vals[0] = val;
                cdl.countDown();
            }
        });

        // An interrupt ends the wait early, and vals[0] may then still be null even if the request
        // later succeeds.
        try {
            cdl.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return vals[0];
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing login activity in the task
     * instead of stacking another copy on top.
     */
    public static void openLoginActivity(Activity activity) {
        Intent intent = new Intent(activity, UnifyLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Replaces the cached account with one built from a login response, or signs out locally when
     * json_ret is null. A non-null response must carry a user object, because its fields are read
     * without a null check.
     */
    public static void updateAccount(AppContext app, JSONObject json_ret) {
        if (json_ret != null) {
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.id = json_ret.getLong("id");
            json_ret.getString("deviceId");
            json_ret.getString("deviceName");
            accountInfo.vip = json_ret.getBooleanValue("vip");
            accountInfo.score = json_ret.getIntValue("score");
            accountInfo.signedIn = json_ret.getBooleanValue("signIned");
            json_ret.getIntValue("continueSignInCount");
            accountInfo.signScore = json_ret.getIntValue("signScore");
            accountInfo.rewardAdScore = json_ret.getIntValue("rewardAdScore");
            accountInfo.vipDays = json_ret.getIntValue("vipDays");
            String vipExpireDateStr = json_ret.getString("vipExpireDate");
            // An empty or missing vipExpireDate leaves the field at its AccountInfo default. A
            // string that does not match yyyy-MM-dd HH:mm:ss, such as a date-only value, is logged
            // and stored as null.
            if (StringUtils.isNotEmpty(vipExpireDateStr)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date vipExpireDate = null;
                try {
                    vipExpireDate = sdf.parse(vipExpireDateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                accountInfo.vipExpireDate = vipExpireDate;
            }
            json_ret.getString("iosDeviceToken");
            accountInfo.fcmDeviceToken = json_ret.getString("fcmDeviceToken");

            JSONObject user = json_ret.getJSONObject("user");

            accountInfo.avatar = user.getString("avatar");
            user.getString("gender");
            user.getLong("id");
            accountInfo.name = user.getString("name");
            user.getString("status");
            accountInfo.token = user.getString("token");
            user.getDate("tokenExpire");
            user.getString("username");

            // Persisting the token and the account id lets a later type 3 login in login() send
            // both back to the server.
            saveToken(app, accountInfo.token);
            AppPreferences.get(app).put(accountInfo.id, "PLG_CACHE_ACCOUNT_ID", true);
            app.accountInfo = accountInfo;
        } else {
            app.accountInfo = null;
            saveToken(app, null);
            AppPreferences.get(app).put(0L, "PLG_CACHE_ACCOUNT_ID", true);
        }
    }

    /**
     * Empty or null removes the stored token. Otherwise the token is encoded with Bunker.encrypt
     * before storing, keyed by the last 8 characters of the secret key. The saved-token login
     * (type 3) decodes it with Bunker.decrypt and the same 8-character slice, so both sides must
     * change together. The secret key must be at least 8 characters long, or substring throws.
     */
    public static void saveToken(Context ctx, String token) {
        AppPreferences preferencesHelper2 = AppPreferences.get(ctx);
        if (StringUtils.isEmpty(token)) {
            preferencesHelper2.remove("PLG_CACHE_USER_TOKEN", true);
        } else {
            String secretKey = FileLibraryHelper.getSecretKey(ctx);
            String key = secretKey.substring(secretKey.length() - 8);
            token = Bunker.encrypt(token.getBytes(StringUtils.DEFAULT_CHARSET), key);
            preferencesHelper2.put(token, "PLG_CACHE_USER_TOKEN", true);
        }
    }

    /**
     * All three arguments are required; if any is empty, the callback gets the lib_common_cscw
     * message and false, and no request is made. On success the caller gets the fixed
     * lib_common_yfszdx text, not the server message; on failure it gets the server message.
     */
    public static void sendCaptcha(final AppContext app, String account, String type, String captchaData, final EntityCallback callback) {
        if (StringUtils.isEmpty(account, type, captchaData)) {
            callback.onResult(app.getString(R.string.lib_common_cscw), false);
            return;
        }

        String url = ApiUrls.buildUrl(app, new StringBuilder(), "/api/infra/captcha/send");

        RequestParams urp = new RequestParams(2, app, null);

        Map<String, String> params = new HashMap<>();
        params.put("deviceInfo", urp.getDeviceInfo());
        params.put("item", account);
        params.put("sendCaptchaType", type);
        params.put("captchaData", captchaData);

        HttpClient.post(url, urp.getHeaders(), params, new JsonObjectCallback() {
            @Override
            public void onSuccess(String message, JSONObject data) {
                callback.onResult(app.getString(R.string.lib_common_yfszdx), true);
            }

            @Override
            public void onFailure(String message) {
                callback.onResult(message, false);
            }
        });
    }

    /**
     * Shows a cancellable WebView dialog for the captcha page. The result arrives either through
     * the captchaBridge JavaScript object, which holds the dialog whose callback field is set
     * below, or through the cancel listener.
     */
    public void showCaptchaDialog(AppContext app, Activity activity, String action, final CaptchaCallback callback) {
        if (StringUtils.isBlank(captchaBridgeUrl)) {
            callback.onResult(false, "no captcha service");
            return;
        }

        // Example: template /cap/{channelId}/{action} with channelId 21 and action login becomes
        // /cap/21/login, which then gains ?ts= and the current millis.
        String url = captchaBridgeUrl.replace("{channelId}", app.channelId + "")
                .replace("{action}", action);

        // A URL that already has a query string is extended with & rather than a second ?. The
        // timestamp makes each URL distinct, so the default cache mode cannot return a page loaded
        // for an earlier captcha.
        if (!url.contains("?")) {
            url = url + "?";
        } else {
            url = url + "&";
        }
        url = url + "ts=" + System.currentTimeMillis();

        // The layout must be set before the views are looked up, or findViewById returns null and
        // the setup below throws.
        CaptchaDialog captchaDialog = new CaptchaDialog(activity, R.style.LibCaptchaDialog);
        captchaDialog.setContentView(R.layout.lib_plugins_dialog_unify_captcha);
        captchaDialog.progressBar = captchaDialog.findViewById(R.id.pb_progress);
        captchaDialog.webView = captchaDialog.findViewById(R.id.wv_captcha);
        captchaDialog.webView.setBackgroundColor(Color.WHITE);
        captchaDialog.webSettings = captchaDialog.webView.getSettings();
        captchaDialog.webSettings.setUseWideViewPort(true);
        captchaDialog.webSettings.setLoadWithOverviewMode(true);
        captchaDialog.webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        captchaDialog.webView.setWebViewClient(new SimpleWebViewClient(1));
        captchaDialog.webView.setWebChromeClient(new ProgressWebChromeClient(captchaDialog, 1));
        // JavaScript must be enabled for the page to call the bridge object registered next.
        captchaDialog.webSettings.setJavaScriptEnabled(true);
        // the captcha page reports its result through this bridge
        captchaDialog.webView.addJavascriptInterface(new CaptchaJsBridge(captchaDialog), "captchaBridge");
        captchaDialog.setCanceledOnTouchOutside(true);
        captchaDialog.setCancelable(true);
        // An outside touch or back press cancels the dialog and reports onResult(true, null). A
        // missing bridge URL reports false with a message instead.
        captchaDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (captchaDialog.isShowing()) {
                    captchaDialog.dismiss();
                }
                callback.onResult(true, null);
            }
        });
        // The callback is stored on the dialog before show, so the bridge can reach it as soon as
        // the page starts calling in.
        captchaDialog.callback = callback;
        captchaDialog.show();
        captchaDialog.progressBar.setVisibility(View.VISIBLE);
        captchaDialog.webView.loadUrl(url);
    }

    /**
     * Applies a server config object, which must be non-null. Flags and the captcha URL are
     * overwritten on each call, but a plugin is created only while its field is null. So repeated
     * calls never re-initialize a plugin, and one created earlier stays even if a later config
     * turns its flag off.
     */
    public void applyConfig(Context ctx, JSONObject config_ret) {
        captchaBridgeUrl = config_ret.getString("captcha_bridge_url");
        canPwdLogin = config_ret.getBooleanValue("can_pwd_login");
        canEmailRegister = config_ret.getBooleanValue("can_email_register");
        canPhoneRegister = config_ret.getBooleanValue("can_phone_register");
        canAnnmLogin = config_ret.getBooleanValue("can_annm_login");
        // The per-type switches are only local. They decide creation below and are not stored,
        // which is why hasLoginType checks the plugin fields instead.
        boolean canWxLogin = config_ret.getBooleanValue("can_wx_login");
        boolean canQqLogin = config_ret.getBooleanValue("can_qq_login");
        boolean canDyLogin = config_ret.getBooleanValue("can_dy_login");
        boolean canHwLogin = config_ret.getBooleanValue("can_hw_login");
        boolean canGoogleLogin = config_ret.getBooleanValue("can_google_login");
        boolean canFacebookLogin = config_ret.getBooleanValue("can_facebook_login");

        String wx_app_id = ctx.getString(R.string.lib_plugins_wx_app_id);
        String qq_app_id = ctx.getString(R.string.lib_plugins_qq_app_id);
        String dou_app_id = ctx.getString(R.string.lib_plugins_dy_app_id);
        String google_server_client_id = ctx.getString(R.string.lib_plugins_google_server_client_id);

        LoginPlugin loginPlugin = null;
        // The first three types also need a non-empty app id string resource. If createPlugin
        // returns null, the field stays null and a later applyConfig call tries again.
        if (canWxLogin && StringUtils.isNotEmpty(wx_app_id) && wxPlugin == null) {
            loginPlugin = LoginManager.createPlugin(1);
            if (loginPlugin != null) {
                Map<String, Object> configMap = new HashMap<>();
                configMap.put("WEIXIN_APP_ID", wx_app_id);

                loginPlugin.init(ctx, configMap);
                wxPlugin = loginPlugin;
            }
        }

        if (canQqLogin && StringUtils.isNotEmpty(qq_app_id) && qqPlugin == null) {
            loginPlugin = LoginManager.createPlugin(2);
            if (loginPlugin != null) {
                Map<String, Object> configMap = new HashMap<>();
                configMap.put("QQ_APP_ID", qq_app_id);

                loginPlugin.init(ctx, configMap);
                qqPlugin = loginPlugin;
            }
        }

        if (canDyLogin && StringUtils.isNotEmpty(dou_app_id) && douyinPlugin == null) {
            loginPlugin = LoginManager.createPlugin(7);
            if (loginPlugin != null) {
                Map<String, Object> configMap = new HashMap<>();
                configMap.put("DOUYIN_APP_ID", dou_app_id);
                loginPlugin.init(ctx, configMap);
                douyinPlugin = loginPlugin;
            }
        }

        // There is no app id check here: huaweiPlugin and facebookPlugin are initialized with an
        // empty map, and googlePlugin gets the server client id under GA01 even if that resource
        // is empty.
        if (canHwLogin && huaweiPlugin == null) {
            loginPlugin = LoginManager.createPlugin(10);
            if (loginPlugin != null) {
                Map<String, Object> configMap = new HashMap<>();

                loginPlugin.init(ctx, configMap);
                huaweiPlugin = loginPlugin;
            }
        }

        if (canGoogleLogin && googlePlugin == null) {
            loginPlugin = LoginManager.createPlugin(4);
            if (loginPlugin != null) {
                Map<String, Object> configMap = new HashMap<>();
                configMap.put("GA01", google_server_client_id);
                loginPlugin.init(ctx, configMap);
                googlePlugin = loginPlugin;
            }
        }

        if (canFacebookLogin && facebookPlugin == null) {
            loginPlugin = LoginManager.createPlugin(5);
            if (loginPlugin != null) {
                Map<String, Object> configMap = new HashMap<>();
                loginPlugin.init(ctx, configMap);
                facebookPlugin = loginPlugin;
            }
        }
    }

    /**
     * Routes a login by type code. Plugin types go to their plugin, which reports through the same
     * callback, and types 6, 3 and 9 are handled here. A missing plugin or an unknown type fails
     * with code 1. The callback may be null, but paramMap must be non-null for type 6.
     */
    public void login(Activity activity, int type, HashMap<String, String> paramMap, LoginCallback callback) {
        switch (type) {
            case 1: // WeChat
                if (wxPlugin == null) {
                    if (callback != null) {
                        callback.onLoginFailed(1, activity.getString(R.string.lib_plugins_zbzccfsdl));
                    }
                } else {
                    wxPlugin.login(activity, paramMap, callback);
                }
                break;
            case 2: // QQ
                if (qqPlugin == null) {
                    if (callback != null) {
                        callback.onLoginFailed(1, activity.getString(R.string.lib_plugins_zbzccfsdl));
                    }
                } else {
                    qqPlugin.login(activity, paramMap, callback);
                }
                break;
            case 7: // Douyin
                if (douyinPlugin == null) {
                    if (callback != null) {
                        callback.onLoginFailed(1, activity.getString(R.string.lib_plugins_zbzccfsdl));
                    }
                } else {
                    douyinPlugin.login(activity, paramMap, callback);
                }
                break;
            case 10: // Huawei
                if (huaweiPlugin == null) {
                    if (callback != null) {
                        callback.onLoginFailed(1, activity.getString(R.string.lib_plugins_zbzccfsdl));
                    }
                } else {
                    huaweiPlugin.login(activity, paramMap, callback);
                }
                break;
            case 4: // Google
                if (googlePlugin == null) {
                    if (callback != null) {
                        callback.onLoginFailed(1, activity.getString(R.string.lib_plugins_zbzccfsdl));
                    }
                } else {
                    googlePlugin.login(activity, paramMap, callback);
                }
                break;
            case 5: // Facebook
                if (facebookPlugin == null) {
                    if (callback != null) {
                        callback.onLoginFailed(1, activity.getString(R.string.lib_plugins_zbzccfsdl));
                    }
                } else {
                    facebookPlugin.login(activity, paramMap, callback);
                }
                break;
            case 6: // account and password
                // Nothing is sent here. When KAI1, KPD1 and KCPC1 are all non-empty, the params go
                // back through onLoginParams for the caller to submit; if any is empty, the login
                // fails with code 5.
                String account = paramMap.get("KAI1");
                String pwd = paramMap.get("KPD1");
                String captchaId = paramMap.get("KCPC1");
                if (StringUtils.isEmpty(account, pwd, captchaId)) {
                    if (callback != null) {
                        callback.onLoginFailed(5, activity.getString(R.string.lib_common_cscw));
                    }
                } else {
                    if (callback != null) {
                        callback.onLoginParams(type, paramMap);
                    }
                }
                break;
            case 3: // saved token
                // Reads the token that saveToken stored and decodes it with the same 8-character
                // key slice. If decoding throws or yields no bytes, token keeps the stored string
                // as it was read.
                String token = AppPreferences.get(activity).getString("PLG_CACHE_USER_TOKEN", "");
                if (StringUtils.isNotEmpty(token)) {
                    String secretKey = FileLibraryHelper.getSecretKey(activity);
                    String key = secretKey.substring(secretKey.length() - 8);
                    try {
                        byte[] bs = Bunker.decrypt(token.trim(), key);
                        if (bs != null && bs.length > 0) {
                            token = StringUtils.bytesToString(bs);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This is 0 when no account id was cached, as after a local sign-out, and it is
                // sent as is.
                final long accountId = AppPreferences.get(activity).getLong("PLG_CACHE_ACCOUNT_ID", 0L);
                // An empty token means there is no saved session, so the login fails with code 2
                // and no request is made.
                if (StringUtils.isEmpty(token)) {
                    if (callback != null) {
                        callback.onLoginFailed(2, "Login faild");
                    }
                } else {
                    final AppContext app = (AppContext) activity.getApplication();
                    RequestParams urp = new RequestParams(2, app, null);

                    Map<String, Object> params = new HashMap<>();
                    params.put("deviceInfo", urp.getDeviceInfo());
                    params.put("accountId", accountId);
                    params.put("token", token);

                    String url = ApiUrls.buildUrl(app, new StringBuilder(), "/api/app/account/login/token");
                    Map<String, String> headers = urp.getHeaders();
                    // As with the ticket request, the token header is removed; the token travels
                    // in the params instead.
                    headers.remove("token");
                    HttpClient.post(url, headers, params, new JsonObjectCallback() {
                        @Override
                        public void onSuccess(String message, JSONObject data) {
                            LoginManager.updateAccount(app, data);
                            if (callback != null) {
                                callback.onLoginSuccess(type);
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            // A rejected token signs out locally through updateAccount(null) and
                            // reports code 201. A later type 3 attempt then finds no token and
                            // fails with code 2.
                            LoginManager.updateAccount(app, null);
                            if (callback != null) {
                                callback.onLoginFailed(201, message);
                            }
                        }
                    });
                }
                break;
            case 9: // anonymous
                // Anonymous login needs no stored data: only deviceInfo is sent, and the response
                // is applied through updateAccount like any other login. Failure clears the
                // account and reports code 3.
                final AppContext app = (AppContext) activity.getApplication();
                RequestParams urp = new RequestParams(2, app, null);

                Map<String, Object> params = new HashMap<>();
                params.put("deviceInfo", urp.getDeviceInfo());
                String url = ApiUrls.buildUrl(app, new StringBuilder(), "/api/app/account/login/anonymous");
                Map<String, String> headers = urp.getHeaders();
                headers.remove("token");
                HttpClient.post(url, headers, params, new JsonObjectCallback() {
                    @Override
                    public void onSuccess(String message, JSONObject data) {
                        LoginManager.updateAccount(app, data);
                        if (callback != null) {
                            callback.onLoginSuccess(type);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        LoginManager.updateAccount(app, null);
                        if (callback != null) {
                            callback.onLoginFailed(3, message);
                        }
                    }
                });
                break;
            default:
                if (callback != null) {
                    callback.onLoginFailed(1, activity.getString(R.string.lib_plugins_zbzccfsdl));
                }
                break;
        }
    }

    /**
     * Offers an activity result to each created plugin in a fixed order and stops at the first
     * that returns true. facebookPlugin comes last, so its return value is not needed. Before
     * applyConfig this does nothing.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (wxPlugin != null) {
            if (wxPlugin.onActivityResult(activity, requestCode, resultCode, data)) {
                return;
            }
        }
        if (qqPlugin != null) {
            if (qqPlugin.onActivityResult(activity, requestCode, resultCode, data)) {
                return;
            }
        }
        if (douyinPlugin != null) {
            if (douyinPlugin.onActivityResult(activity, requestCode, resultCode, data)) {
                return;
            }
        }
        if (huaweiPlugin != null) {
            if (huaweiPlugin.onActivityResult(activity, requestCode, resultCode, data)) {
                return;
            }
        }
        if (googlePlugin != null) {
            if (googlePlugin.onActivityResult(activity, requestCode, resultCode, data)) {
                return;
            }
        }
        if (facebookPlugin != null) {
            facebookPlugin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Does nothing unless wxPlugin exists. The action is passed to handleAction as a key map, with
     * userName under WXMAOI02 and path under WXMAP03.
     */
    public void launchWxMiniProgram(Context ctx, String userName, String path) {
        if (wxPlugin == null) {
            return;
        }
        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("WXOAT01", "WXOATMA04");
        extraMap.put("WXMAOI02", userName);
        extraMap.put("WXMAP03", path);
        wxPlugin.handleAction(ctx, extraMap);
    }

    /**
     * Refreshes the signed-in account in place instead of replacing it. The AccountInfo captured
     * at call time is the one updated, so if app.accountInfo is swapped before the response
     * arrives, the refresh lands on the old object. Name, avatar and token are not refreshed.
     */
    public void fetchAccountInfo(final AppContext app, final EntityCallback callback) {
        final AccountInfo accountInfo = app.accountInfo;
        if (accountInfo == null) {
            if (callback != null) {
                callback.onResult(null, false);
            }
            return;
        }

        RequestParams urp = new RequestParams(2, app, null);

        Map<String, Object> params = new HashMap<>();
        params.put("deviceInfo", urp.getDeviceInfo());
        params.put("accountId", accountInfo.id);
        String url = ApiUrls.buildUrl(app, new StringBuilder(), "/api/app/account/info");
        HttpClient.post(url, urp.getHeaders(), params, new JsonObjectCallback() {
            @Override
            public void onSuccess(String message, JSONObject data) {
                accountInfo.id = data.getLong("id");
                accountInfo.vip = data.getBooleanValue("vip");
                accountInfo.score = data.getIntValue("score");
                accountInfo.signedIn = data.getBooleanValue("signIned");
                accountInfo.signScore = data.getIntValue("signScore");
                accountInfo.rewardAdScore = data.getIntValue("rewardAdScore");
                accountInfo.vipDays = data.getIntValue("vipDays");
                String vipExpireDateStr = data.getString("vipExpireDate");
                // Same parsing rule as updateAccount, except that an empty value keeps this
                // object's previous date; a malformed string stores null.
                if (StringUtils.isNotEmpty(vipExpireDateStr)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date vipExpireDate = null;
                    try {
                        vipExpireDate = sdf.parse(vipExpireDateStr);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    accountInfo.vipExpireDate = vipExpireDate;
                }
                accountInfo.fcmDeviceToken = data.getString("fcmDeviceToken");

                if (callback != null) {
                    callback.onResult(app.getString(R.string.zcgn), true);
                }
            }

            @Override
            public void onFailure(String message) {
                if (callback != null) {
                    callback.onResult(message, false);
                }
            }
        });
    }

    /**
     * Plugin types report whether applyConfig created their plugin, and 6 and 9 report the config
     * flags. Type 3 and every other code return false, even though login handles type 3.
     */
    public boolean hasLoginType(int type) {
        boolean b = false;
        switch (type) {
            case 1:
                b = wxPlugin != null;
                break;
            case 2:
                b = qqPlugin != null;
                break;
            case 6:
                b = canPwdLogin;
                break;
            case 4:
                b = googlePlugin != null;
                break;
            case 5:
                b = facebookPlugin != null;
                break;
            case 9:
                b = canAnnmLogin;
                break;
            case 7:
                b = douyinPlugin != null;
                break;
            case 10:
                b = huaweiPlugin != null;
                break;
        }
        return b;
    }

    /**
     * Counts calls in PLG_TRY_APP_REVIEW_COUNT and asks for a review on every eighth call, at most
     * once per calendar month. The callback is required, since the no-prompt path calls it
     * unguarded with 100028 and false.
     */
    public void tryAppReview(final BatchRenameBaseActivity activity, final EntityCallback callback) {
        final AppContext app = AppContext.instance;
        AppPreferences preferencesHelper2 = AppPreferences.get(activity);
        String important_actions_str = preferencesHelper2.getString("PLG_TRY_APP_REVIEW_COUNT");
        // A missing count starts at 1, and the stored value is one more than the one read, so the
        // n-th call sees n: the first reads nothing and stores 2, and the eighth reads 8 and
        // prompts. A non-numeric stored value makes parseInt throw.
        int important_actions = 1;
        if (!StringUtils.isEmpty(important_actions_str)) {
            important_actions = Integer.parseInt(important_actions_str);
        }
        preferencesHelper2.put(important_actions + 1, "PLG_TRY_APP_REVIEW_COUNT", true);

        // The key ends with the current year and month, so a flag written this month stops
        // matching once the month changes.
        String PLG_HAS_APP_REVIEWD = "PLG_HAS_APP_REVIEWD_" + StringUtils.formatDate("yyyyMM", new Date());
        boolean reviewd = preferencesHelper2.getBoolean(PLG_HAS_APP_REVIEWD, Boolean.FALSE);
        // ask on every 8th call, unless already reviewed this month
        if (important_actions % 8 == 0 && !reviewd && app.reviewEnabled) {
            boolean disabled_inapp_review = app.config.getBooleanValue("disabled_inapp_review");
            // channelId % 10 == 1 selects the in-app review path: 21 gives 1 and qualifies, while
            // 20 gives 0. disabled_inapp_review in the app config turns this path off. Without
            // googlePlugin the confirm dialog is used instead, and its confirm action receives the
            // monthly key.
            boolean useGoogleReview = app.channelId % 10 == 1 && !disabled_inapp_review;
            if (useGoogleReview && googlePlugin != null) {
                googlePlugin.requestReview(new SimpleResultCallback(13, preferencesHelper2, callback));
            } else {
                activity.showConfirmDialog(R.string.zchp2, R.string.zchpgn,
                        R.string.lib_plugins_hd,
                        new AppReviewConfirmAction(app, preferencesHelper2, PLG_HAS_APP_REVIEWD, activity, callback),
                        R.string.lib_plugins_shzs,
                        new AppReviewCancelAction(activity, preferencesHelper2, callback, 1)
                );
            }
        } else {
            callback.onResult(100028, false);
        }
    }

    /**
     * Asks the server to delete the signed-in account, sending its id and token. Local state is
     * cleared only on success, in the same three steps as updateAccount(null), and a failure
     * leaves the account cached. The callback must be non-null when nobody is signed in, since
     * that path skips the null check.
     */
    public void unregisterAccount(final AppContext app, final EntityCallback callback) {
        final AccountInfo accountInfo = app.accountInfo;
        if (accountInfo == null) {
            callback.onResult(null, false);
            return;
        }

        RequestParams urp = new RequestParams(2, app, null);

        Map<String, Object> params = new HashMap<>();
        params.put("deviceInfo", urp.getDeviceInfo());
        params.put("accountId", accountInfo.id);
        params.put("token", accountInfo.token);
        String url = ApiUrls.buildUrl(app, new StringBuilder(), "/api/app/account/unregister");
        HttpClient.post(url, urp.getHeaders(), params, new JsonObjectCallback() {
            @Override
            public void onSuccess(String message, JSONObject data) {
                app.accountInfo = null;
                saveToken(app, null);
                AppPreferences.get(app).put(0L, "PLG_CACHE_ACCOUNT_ID", true);
                if (callback != null) {
                    callback.onResult(app.getString(R.string.zcgn), true);
                }
            }

            @Override
            public void onFailure(String message) {
                if (callback != null) {
                    callback.onResult(message, false);
                }
            }
        });
    }
}
