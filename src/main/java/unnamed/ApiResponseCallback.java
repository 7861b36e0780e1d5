/*
 * Handles the JSON replies of many different requests in one callback type; the kind fixed at
 * construction picks the branch, and target is cast to the type that branch expects. onSuccess
 * reads the reply's status, builds model objects from its data and hands them to the target
 * together with a success flag, while onFailure hands the same targets a null result and false.
 * Kinds 15 and 16 send errors through showError, which turns known status codes into localized
 * text for the register or reset-password screen. Any kind above 16 treats the reply as the
 * startup configuration: it stores settings on AppContext, checks versions, and then either blocks
 * the app, asks for an upgrade or starts the login.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrWelcomeActivity;
import com.garrolix.libs.android.plugins.activity.AdComplaintActivity;
import com.garrolix.libs.android.plugins.activity.AdMediaMaterialLibrayActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyRegisterActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyResetPwdActivity;
import com.garrolix.libs.android.plugins.ntcrash.NativeCrashCatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ApiResponseCallback extends JsonCallback {

    /**
     * Picks the branch in showError, onFailure and onSuccess, and never changes after
     * construction, so one instance always serves one request type.
     */
    public final int kind;
    /**
     * Its runtime type must match what the kind's branch casts to; a mismatch throws
     * ClassCastException on the first reply rather than at construction.
     */
    public final Object target;

    public ApiResponseCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Replaces the server message with a localized string when the status is a known code, and
     * keeps the server text otherwise; for example status 100027 shows the lib_plugins_yzmcw text,
     * while status 42 keeps whatever msg the server sent. Kind 15 is handled as registration and
     * any other kind as password reset; 100033 is only mapped for registration and 100019 only for
     * reset.
     */
    public void showError(int status, String message) {
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 15:
                final RegisterPresenter registerPresenter = (RegisterPresenter) obj;
                if (status == 5) {
                    message = ((AppContext) registerPresenter.context).getString(R.string.lib_common_cscw);
                } else if (status == 100026) {
                    message = ((AppContext) registerPresenter.context).getString(R.string.lib_plugins_zhhmmcw);
                } else if (status == 100027) {
                    message = ((AppContext) registerPresenter.context).getString(R.string.lib_plugins_yzmcw);
                } else if (status == 100032) {
                    message = ((AppContext) registerPresenter.context).getString(R.string.lib_plugins_mmgscw);
                } else if (status == 100033) {
                    message = ((AppContext) registerPresenter.context).getString(R.string.lib_plugins_zhycz);
                }
                // The progress dialog is dismissed first so that the failure dialog is not left
                // underneath it.
                final UnifyRegisterActivity registerActivity = registerPresenter.activity;
                registerActivity.dismissDialogSafely();
                // Both title and body use the same format resource; the title gets an empty
                // argument and the body gets the message built by StringUtils.concat with a
                // leading ": ".
                registerActivity.showMessageDialog(registerActivity.getString(R.string.lib_plugins_zhzcsb, ""),
                        registerActivity.getString(R.string.lib_plugins_zhzcsb, StringUtils.concat(": ", message)),
                        registerActivity.getString(R.string.lib_common_qd), null);
                return;
            default:
                // Reached for every kind except 15, so target must be a ResetPwdPresenter here; in
                // the shown code only kind 16 calls it this way.
                ResetPwdPresenter resetPwdPresenter = (ResetPwdPresenter) obj;
                if (status == 5) {
                    message = ((AppContext) resetPwdPresenter.context).getString(R.string.lib_common_cscw);
                } else if (status == 100026) {
                    message = ((AppContext) resetPwdPresenter.context).getString(R.string.lib_plugins_zhhmmcw);
                } else if (status == 100027) {
                    message = ((AppContext) resetPwdPresenter.context).getString(R.string.lib_plugins_yzmcw);
                } else if (status == 100032) {
                    message = ((AppContext) resetPwdPresenter.context).getString(R.string.lib_plugins_mmgscw);
                } else if (status == 100019) {
                    message = ((AppContext) resetPwdPresenter.context).getString(R.string.lib_plugins_zhbcz);
                }
                UnifyResetPwdActivity resetPwdActivity = resetPwdPresenter.activity;
                resetPwdActivity.dismissDialogSafely();
                // Unlike the register branch, the message is joined to ": " with plain string
                // concatenation and shown through showMessage rather than a dialog.
                resetPwdActivity.showMessage(1, resetPwdActivity.getString(R.string.lib_plugins_mmczsb, ": " + message));
                return;
        }
    }

    @Override
    public final void onFailure(int i, Object obj, String message) {
        int i2 = this.kind;
        Object obj2 = this.target;
        switch (i2) {
            case 0:
                final AdComplaintActivity adComplaintActivity = (AdComplaintActivity) obj2;
                // The error dialog is shown before the progress dialog is dismissed, the reverse
                // of the order used in showError.
                adComplaintActivity.showMessageDialog(adComplaintActivity.getString(R.string.lib_plugins_czcxcw), message, adComplaintActivity.getString(R.string.lib_plugins_hd), null);
                adComplaintActivity.dismissDialogSafely();
                return;
            case 1:
                ((MaterialListHolder) obj2).activity.showDownloadError(i, message);
                return;
            case 2:
                ((Callback) obj2).onResult(message, false);
                return;
            case 3:
                ((SingleStringCallback) obj2).onResult(null);
                return;
            case 4:
                ((IntResultCallback) obj2).onIntResult(null, false);
                return;
            case 5:
                ((IntResultCallback) obj2).onVipResult(i, null, false);
                return;
            case 6:
                LoginManager.lock.getClass();
                ((ListCallback) obj2).onPageResult(null, false);
                return;
            case 7:
                PaymentManager.constants.getClass();
                ((EntityListCallback) obj2).onEntityList(null, false);
                return;
            case 8:
                PaymentManager.constants.getClass();
                ((EntityStatusCallback) obj2).onEntityResult(null, false);
                return;
            case 9:
                PaymentManager.constants.getClass();
                ((ListCallback) obj2).onListResult(null, false);
                return;
            case 10:
                PaymentManager.constants.getClass();
                ((EntityCallback) obj2).onResult(null, false);
                return;
            case 11:
                PaymentManager.constants.getClass();
                ((EntityStatusCallback) obj2).onEntityResultWithStatus(i, null, false);
                return;
            case 12:
                PaymentManager.constants.getClass();
                ((Callback) obj2).onResult(null, false);
                return;
            case 13:
                PaymentManager.constants.getClass();
                ((ItemModelCallback) obj2).onEntityResult(null, false);
                return;
            case 14:
                PaymentManager.constants.getClass();
                ((ItemModelResultCallback) obj2).onEntityResult(null, false);
                return;
            case 15:
                showError(i, message);
                return;
            case 16:
                showError(i, message);
                return;
            default:
                // The startup-config request failed, so the same alert as for a non-zero config
                // status is shown; when the presenter has no activity, nothing happens.
                final WelcomePresenter welcomePresenter = (WelcomePresenter) obj2;
                WelcomePresenter.constants.getClass();
                BrWelcomeActivity alertActivity = welcomePresenter.activity;
                if (alertActivity != null) {
                    alertActivity.showAlert(alertActivity.getString(R.string.lib_plugins_wlcxyc));
                    return;
                }
                return;
        }
    }

    @Override
    public final void onSuccess(Object response) {
        JSONObject data = (JSONObject) response;
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                final AdComplaintActivity adComplaintActivity = (AdComplaintActivity) obj;
                Constants constants = AdComplaintActivity.lock;
                data.toJSONString();
                constants.getClass();
                int status = data.getIntValue("status");
                String msg = data.getString("msg");
                // A status of 0 shows the success dialog, whose click is handled by a
                // DialogClickListener built with this callback; any other status shows the server
                // msg under the error title.
                if (status == 0) {
                    adComplaintActivity.showAlertDialog(R.string.lib_plugins_tstjcg, R.string.lib_plugins_tstjcgwmhz7ggzrncl, R.string.lib_plugins_hd, new DialogClickListener(0, this));
                } else {
                    adComplaintActivity.showMessageDialog(adComplaintActivity.getString(R.string.lib_plugins_czcxcw), msg, adComplaintActivity.getString(R.string.lib_plugins_hd), null);
                }
                adComplaintActivity.dismissDialogSafely();
                return;
            case 1:
                final MaterialListHolder materialListHolder = (MaterialListHolder) obj;
                int status2 = data.getIntValue("status");
                if (status2 == 0) {
                    // A status of 0 requires a data object; if it is missing, getJSONObject
                    // returns null and the next call throws NullPointerException out of onSuccess.
                    JSONObject jsonObject = data.getJSONObject("data");
                    jsonObject.getIntValue("type");
                    JSONArray subTypesArray = jsonObject.getJSONArray("subTypes");
                    JSONArray materialsArray = jsonObject.getJSONArray("materials");
                    List<MaterialCategory> categories = new ArrayList<MaterialCategory>();
                    // A category with subType 0 is put first, ahead of the server's subTypes, so
                    // the category list holds at least one entry even when subTypes is empty.
                    MaterialCategory categoryAll = new MaterialCategory();
                    categoryAll.subType = 0;
                    categoryAll.name = ((AppContext) materialListHolder.context).getString(R.string.lib_common_qb);
                    categories.add(categoryAll);
                    for (int i2 = 0; i2 < subTypesArray.size(); i2++) {
                        JSONObject categoryJson = subTypesArray.getJSONObject(i2);
                        MaterialCategory category = new MaterialCategory();
                        category.subType = categoryJson.getIntValue("subType");
                        category.name = categoryJson.getString("name");
                        categories.add(category);
                    }
                    List<MaterialItem> materials = new ArrayList<MaterialItem>();
                    for (int i3 = 0; i3 < materialsArray.size(); i3++) {
                        JSONObject materialJson = materialsArray.getJSONObject(i3);
                        // Each item starts in state 0 with no extra, and its remaining fields are
                        // copied from the material's JSON keys.
                        MaterialItem item = new MaterialItem(0);
                        item.state = 0;
                        item.extra = null;
                        item.id = materialJson.getLong("id");
                        item.type = materialJson.getIntValue("type");
                        item.subType = materialJson.getIntValue("subType");
                        item.name = materialJson.getString("name");
                        item.iconUrl = materialJson.getString("iconUrl");
                        item.iconBackupUrl = materialJson.getString("iconBackupUrl");
                        item.streamUrl = materialJson.getString("streamUrl");
                        item.streamBackupUrl = materialJson.getString("streamBackupUrl");
                        item.author = materialJson.getString("author");
                        materialJson.getString("fromUrl");
                        materials.add(item);
                    }
                    AdMediaMaterialLibrayActivity materialActivity = materialListHolder.activity;
                    // New materials are appended to the activity's allMaterials, not swapped in,
                    // so each successful reply adds to what earlier replies loaded.
                    if (materials.size() > 0) {
                        materialActivity.allMaterials.addAll(materials);
                    }
                    // The categories reach the activity through a runnable handed to
                    // runOnSafeUiThread, while refreshList is called directly on this thread right
                    // after that hand-off.
                    materialActivity.runOnSafeUiThread(new ListUpdateRunnable(materialActivity, categories, 1));
                    materialActivity.refreshList();
                } else {
                    String errorMsg = data.getString("msg");
                    // A non-zero status goes to the same showDownloadError used by onFailure, with
                    // the status code and the server msg.
                    materialListHolder.activity.showDownloadError(status2, errorMsg);
                }
                return;
            case 2:
                // isSuccess decides whether the data string or null is passed, but the flag is
                // always true here, so the target gets true for any reply that arrived and false
                // only from onFailure.
                boolean success = RequestParams.isSuccess(data);
                ((Callback) obj).onResult(success ? data.getString("data") : null, true);
                return;
            case 3:
                boolean success2 = RequestParams.isSuccess(data);
                ((SingleStringCallback) obj).onResult(success2 ? data.getString("data") : null);
                return;
            case 4:
                IntResultCallback callback = (IntResultCallback) obj;
                int status3 = data.getIntValue("status");
                // The status code is passed on every path; the flag is true only when isSuccess
                // accepts the reply, and status 100004 gets the same false call as any other
                // rejection.
                if (RequestParams.isSuccess(data)) {
                    callback.onIntResult(status3, true);
                } else if (100004 == status3) {
                    callback.onIntResult(status3, false);
                } else {
                    callback.onIntResult(status3, false);
                }
                return;
            case 5:
                IntResultCallback vipCallback = (IntResultCallback) obj;
                int statusCode = data.getIntValue("status");
                if (RequestParams.isSuccess(data)) {
                    // Only vipDays and earnScore are kept on the VipInfo; getInteger yields null
                    // for a missing key, so those fields may be null even on success.
                    JSONObject vipJson = data.getJSONObject("data");
                    VipInfo vipInfo = new VipInfo();
                    vipJson.getLong("id");
                    vipInfo.vipDays = vipJson.getInteger("vipDays");
                    vipInfo.earnScore = vipJson.getInteger("earnScore");
                    vipJson.getDate("expiredDate");
                    vipJson.getLong("appId");
                    vipJson.getLong("accountId");
                    vipJson.getLong("redeemDate");
                    vipCallback.onVipResult(statusCode, vipInfo, true);
                } else {
                    vipCallback.onVipResult(statusCode, null, false);
                }
                return;
            case 6:
                ListCallback listCallback = (ListCallback) obj;
                Constants constants2 = LoginManager.lock;
                data.toJSONString();
                constants2.getClass();
                int statusCode2 = data.getIntValue("status");
                data.getString("msg");
                // Unlike kinds 2 to 5, this branch treats status 0 as success instead of calling
                // isSuccess.
                if (statusCode2 == 0) {
                    JSONObject dataJson = data.getJSONObject("data");
                    PageResult pageResult = new PageResult();
                    pageResult.totalPages = 0;
                    pageResult.content = new ArrayList<>();
                    dataJson.getIntValue("number");
                    // totalPages comes from the reply, and content is refilled with one record per
                    // element of the content array; every record gets itemType 0 and a created
                    // time of 0 when the key is absent.
                    pageResult.totalPages = dataJson.getIntValue("totalPages");
                    pageResult.content.clear();
                    JSONArray contentArray = dataJson.getJSONArray("content");
                    for (int i2 = 0; i2 < contentArray.size(); i2++) {
                        JSONObject recordJson = contentArray.getJSONObject(i2);
                        PointsRecord record = new PointsRecord();
                        record.itemType = 0;
                        recordJson.getLongValue("id");
                        recordJson.getLongValue("accountId");
                        record.change = recordJson.getIntValue("chage");
                        recordJson.getIntValue("score");
                        recordJson.getString("type");
                        record.info = recordJson.getString("info");
                        record.created = recordJson.getLongValue("created");
                        pageResult.content.add(record);
                    }
                    // An empty content array still yields a PageResult with success true, so
                    // callers must check the list size rather than the flag.
                    listCallback.onPageResult(pageResult, true);
                } else {
                    listCallback.onPageResult(null, false);
                }
                return;
            case 7:
                EntityListCallback listCb = (EntityListCallback) obj;
                int status4 = data.getIntValue("status");
                data.getString("msg");
                if (status4 == 0) {
                    // Every array element is wrapped in an Entity built straight from its JSON, in
                    // reply order; an empty array gives an empty list with true.
                    JSONArray dataArray = data.getJSONArray("data");
                    ArrayList<Entity> entities = new ArrayList<Entity>();
                    for (int i3 = 0; i3 < dataArray.size(); i3++) {
                        JSONObject itemJson = dataArray.getJSONObject(i3);
                        Entity entity = new Entity(itemJson);
                        entities.add(entity);
                    }
                    listCb.onEntityList(entities, true);
                } else {
                    listCb.onEntityList(null, false);
                }
                return;
            case 8:
                EntityStatusCallback apiCallback = (EntityStatusCallback) obj;
                Constants constants3 = PaymentManager.constants;
                data.toJSONString();
                constants3.getClass();
                // Status 0 builds one Entity from the data object; any other status passes null
                // with false.
                if (data.getIntValue("status") == 0) {
                    JSONObject obj2 = data.getJSONObject("data");
                    Entity entity = new Entity(obj2);
                    apiCallback.onEntityResult(entity, true);
                } else {
                    apiCallback.onEntityResult(null, false);
                }
                return;
            case 9:
                ListCallback listCallback2 = (ListCallback) obj;
                Constants constants4 = PaymentManager.constants;
                data.toJSONString();
                constants4.getClass();
                int value = data.getIntValue("status");
                String message = data.getString("msg");
                // The list keeps the reply's order, one ItemModel per element of the data array.
                if (value == 0) {
                    List<ItemModel> result = new ArrayList<ItemModel>();
                    JSONArray jsonArray = data.getJSONArray("data");
                    for (int i4 = 0; i4 < jsonArray.size(); i4++) {
                        JSONObject itemJson = jsonArray.getJSONObject(i4);
                        result.add(new ItemModel(itemJson));
                    }
                    listCallback2.onListResult(result, true);
                } else {
                    listCallback2.onListResult(null, false);
                }
                return;
            case 10:
                EntityCallback entityCallback = (EntityCallback) obj;
                int value2 = data.getIntValue("status");
                String message2 = data.getString("msg");
                // Kinds 10, 12, 13 and 14 follow the same rule: status 0 wraps the data object in
                // an ItemModel and passes true, and anything else passes null with false.
                if (value2 == 0) {
                    JSONObject dataObj10 = data.getJSONObject("data");
                    entityCallback.onResult(new ItemModel(dataObj10), true);
                } else {
                    entityCallback.onResult(null, false);
                }
                return;
            case 11:
                EntityStatusCallback apiCallback2 = (EntityStatusCallback) obj;
                Constants constants6 = PaymentManager.constants;
                data.toJSONString();
                constants6.getClass();
                int code = data.getIntValue("status");
                String msg2 = data.getString("msg");
                // This variant also passes the raw status code, so the target can tell which
                // failure happened.
                if (code == 0) {
                    JSONObject dataObj11 = data.getJSONObject("data");
                    apiCallback2.onEntityResultWithStatus(code, new ItemModel(dataObj11), true);
                } else {
                    apiCallback2.onEntityResultWithStatus(code, null, false);
                }
                return;
            case 12:
                Callback cb12 = (Callback) obj;
                Constants constants7 = PaymentManager.constants;
                data.toJSONString();
                constants7.getClass();
                int statusCode12 = data.getIntValue("status");
                String msg12 = data.getString("msg");
                if (statusCode12 == 0) {
                    JSONObject dataObj12 = data.getJSONObject("data");
                    cb12.onResult(new ItemModel(dataObj12), true);
                } else {
                    cb12.onResult(null, false);
                }
                return;
            case 13:
                ItemModelCallback cbId = (ItemModelCallback) obj;
                Constants constants8 = PaymentManager.constants;
                data.toJSONString();
                constants8.getClass();
                int statusId = data.getIntValue("status");
                String msgId = data.getString("msg");
                if (statusId == 0) {
                    JSONObject dataObj13 = data.getJSONObject("data");
                    cbId.onEntityResult(new ItemModel(dataObj13), true);
                } else {
                    cbId.onEntityResult(null, false);
                }
                return;
            case 14:
                ItemModelResultCallback cbIc = (ItemModelResultCallback) obj;
                Constants constants9 = PaymentManager.constants;
                data.toJSONString();
                constants9.getClass();
                int statusIc = data.getIntValue("status");
                String msgIc = data.getString("msg");
                if (statusIc == 0) {
                    JSONObject dataObj14 = data.getJSONObject("data");
                    cbIc.onEntityResult(new ItemModel(dataObj14), true);
                } else {
                    cbIc.onEntityResult(null, false);
                }
                return;
            case 15:
                Constants constants10 = RegisterPresenter.constants;
                data.toJSONString();
                constants10.getClass();
                RegisterPresenter registerPresenter15 = (RegisterPresenter) obj;
                registerPresenter15.getClass();
                // On success the dialog's click goes to a DialogClickListener built with kind 9
                // and the activity; on failure the status and msg go through showError, the same
                // path onFailure uses.
                if (RequestParams.isSuccess(data)) {
                    final UnifyRegisterActivity registerActivity = registerPresenter15.activity;
                    registerActivity.dismissDialogSafely();
                    registerActivity.showAlertDialog(R.string.lib_plugins_zccg, R.string.lib_plugins_zhzccg, R.string.lib_plugins_qdl, new DialogClickListener(9, registerActivity));
                } else {
                    int code15 = data.getIntValue("status");
                    String msg15 = data.getString("msg");
                    this.showError(code15, msg15);
                }
                return;
            case 16:
                Constants constants11 = ResetPwdPresenter.constants;
                data.toJSONString();
                constants11.getClass();
                ResetPwdPresenter resetPwdPresenter16 = (ResetPwdPresenter) obj;
                resetPwdPresenter16.getClass();
                // On success the dialog's click goes to a DialogClickListener built with kind 10
                // and the activity; on failure the status and msg go through showError, as with
                // registration.
                if (RequestParams.isSuccess(data)) {
                    final UnifyResetPwdActivity resetPwdActivity = resetPwdPresenter16.activity;
                    resetPwdActivity.dismissDialogSafely();
                    resetPwdActivity.showAlertDialog(R.string.lib_plugins_mmczcg, R.string.lib_plugins_mmczcgts, R.string.lib_plugins_qdl, new DialogClickListener(10, resetPwdActivity));
                } else {
                    int code16 = data.getIntValue("status");
                    String msg16 = data.getString("msg");
                    this.showError(code16, msg16);
                }
                return;
            default:
                WelcomePresenter welcomePresenter = (WelcomePresenter) obj;
                // Any kind above 16 lands here, so target must be a WelcomePresenter, and the
                // reply's data is the app configuration.
                int configStatus = data.getIntValue("status");
                if (configStatus == 0) {
                    WelcomePresenter.constants.getClass();
                    JSONObject config = data.getJSONObject("data");
                    BrWelcomeActivity welcomeActivity = welcomePresenter.activity;
                    AppContext app = (AppContext) welcomePresenter.context;
                    try {
                        // Version checks below compare strings in dictionary order, not
                        // numerically: "1.10".compareTo("1.9") is negative because '1' sorts
                        // before '9', so 1.10 counts as older than 1.9.
                        String localVersion = AppUtils.getVersionName(app).toLowerCase().trim();
                        String currentVersion = config.getString("current_version");
                        String minVersion = config.getString("min_version");
                        String versionTips = config.getString("version_tips");
                        String apkUrl = config.getString("apk_url");
                        String apiUrl = config.getString("api_url");
                        String vipPrivilegesUrl = config.getString("vip_privileges_url");
                        // The api_url is saved to preferences only when it is non-blank and starts
                        // with http after trimming and lower-casing; the untrimmed value is what
                        // gets stored.
                        if (StringUtils.isNotBlank(apiUrl) && apiUrl.trim().toLowerCase().startsWith("http")) {
                            AppPreferences.get(app).put(apiUrl, "api_url", true);
                        }
                        // getBoolean returns a Boolean, and the assignment unboxes it, so if
                        // menu_support, ad_apk_download_confirm or log is missing it throws
                        // NullPointerException, the catch below shows the alert and no login is
                        // requested.
                        boolean menuSupport = config.getBoolean("menu_support");
                        boolean apkDownloadConfirm = config.getBoolean("ad_apk_download_confirm");
                        boolean logEnabled = config.getBoolean("log");
                        config.getIntValue("ad_round");
                        String feedbackUrl = config.getString("feedback_url");
                        String shareContent = config.getString("share_content");
                        config.getString("qrcode_url");
                        String tutorialUrl = config.getString("tutorial_url");
                        String wxMiniOriginId = config.getString("share_wx_mini_origin_id");
                        String qqMiniAppId = config.getString("share_qq_mini_app_id");
                        config.getBoolean("can_share_mini_video");
                        // getBooleanValue yields false for a missing key, so event tracking is off
                        // unless the server turns it on.
                        boolean trackEvent = config.getBooleanValue("track_event");
                        // error and crash tracking stay on unless the server turns them off
                        boolean trackError = !config.containsKey("track_error")
                                || config.getBooleanValue("track_error");
                        boolean trackCrash = !config.containsKey("track_crash")
                                || config.getBooleanValue("track_crash");
                        // Falling back to an empty object lets every later customData lookup run
                        // without a null check.
                        JSONObject customData = config.getJSONObject("custom_data");
                        if (customData == null) {
                            customData = new JSONObject();
                        }
                        EventTracker.getInstance().trackEvent = trackEvent;
                        EventTracker.getInstance().trackError = trackError;
                        if (trackCrash) {
                            Looper mainLooper = Looper.getMainLooper();
                            // The native crash handler is installed from a task posted to the main
                            // looper, so it is set up later on the main thread, not during this
                            // call.
                            new Handler(mainLooper).post(() -> NativeCrashCatcher.setOnNativeCrashHandler(new DefaultNativeCrashHandler(app)));
                        }
                        app.logEnabled = logEnabled;
                        app.feedbackUrl = feedbackUrl;
                        app.shareContent = shareContent;
                        app.tutorialUrl = tutorialUrl;
                        StringUtils.isNotBlank(wxMiniOriginId);
                        StringUtils.isNotBlank(qqMiniAppId);
                        app.apkUrl = apkUrl;
                        app.vipPrivilegesUrl = vipPrivilegesUrl;
                        app.adApkDownloadConfirm = apkDownloadConfirm;
                        app.customData = customData;
                        StringUtils.isNotBlank(customData.getString("app_share_template_id"));
                        StringUtils.isNotBlank(customData.getString("image_share_text_brand"));
                        StringUtils.isNotBlank(customData.getString("image_share_image_brand"));
                        StringUtils.isNotBlank(customData.getString("image_share_audio_brand"));
                        StringUtils.isNotBlank(customData.getString("image_share_video_brand"));
                        // configLoaded is set before the version checks, so it is true even when
                        // the app is blocked just below.
                        app.configLoaded = true;
                        Thread.UncaughtExceptionHandler handler = Constants.uncaughtExceptionHandler;
                        // A local version that sorts after current_version blocks the app and
                        // closes the welcome screen with no login; for example a local "2.0"
                        // against "1.9" gives a positive result. An empty current_version skips
                        // this check.
                        if (!StringUtils.isEmpty(currentVersion) && localVersion.compareTo(currentVersion) > 0) {
                            app.blocked = true;
                            welcomeActivity.finish();
                        } else {
                            // minVersion is not trimmed here and is compared ignoring case. If
                            // min_version is absent this call throws, and the outer catch ends
                            // handling with the alert and no login request.
                            if (localVersion.compareToIgnoreCase(minVersion) <= 0) {
                                // These settings, including applyConfig on the app, are applied
                                // only when the local version sorts at or before min_version,
                                // ignoring case.
                                app.blocked = false;
                                app.menuSupport = menuSupport;
                                app.applyConfig(config);
                            }
                            // The login and payment managers get the config on every path past the
                            // current_version check, whatever the min_version result.
                            LoginManager.getInstance().applyConfig(app, config);
                            PaymentManager.getInstance().applyConfig(app, config);
                            String recommendApps = config.getString("recommend_apps");
                            // recommend_apps arrives as a string that holds a JSON array and is
                            // parsed on its own; a parse error is caught here, so it only leaves
                            // recommendApps unchanged and config handling goes on.
                            if (!StringUtils.isEmpty(recommendApps)) {
                                try {
                                    JSONArray array = JSON.parseArray(recommendApps);
                                    ArrayList appList = new ArrayList<>();
                                    for (int k = 0; k < array.size(); k++) {
                                        JSONObject appJson = array.getJSONObject(k);
                                        appList.add(new RecommendApp(appJson));
                                    }
                                    app.recommendApps = appList;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Here min_version is lower-cased and trimmed before comparing, unlike
                            // the check above; for example local "1.2" against min "1.3" gives a
                            // negative result, so an upgrade is needed.
                            boolean needUpgrade = !StringUtils.isEmpty(minVersion)
                                    && localVersion.compareTo(minVersion.toLowerCase().trim()) < 0;
                            boolean persUpgrade = customData.getBooleanValue("pers_upgr");
                            // When no upgrade is forced and custom_data sets pers_upgr, an upgrade
                            // is also asked for once the install is old enough and has been
                            // launched enough times.
                            if (!needUpgrade && persUpgrade) {
                                // A missing install time counts as now, which makes zero days, and
                                // a missing launch count counts as one, so without stored values
                                // this never asks for an upgrade.
                                long installTime = AppPreferences.get(app).getLong("pref_istt", System.currentTimeMillis());
                                long launchCount = AppPreferences.get(app).getLong("pref_lacc", 1L);
                                // Defaults are 45 launches and 15 days. For example, installed 20
                                // days ago with 50 launches and no overrides gives 20 >= 15 and 50
                                // > 45, so an upgrade is needed; the launch count must exceed its
                                // limit, while the days only need to reach theirs.
                                long minLaunches = customData.containsKey("peup_laco") ? customData.getIntValue("peup_laco")
                                        : 45L;
                                long minDays = customData.containsKey("peup_inda")
                                        ? customData.getIntValue("peup_inda") : 15L;
                                // 86400000 ms per day
                                needUpgrade = (System.currentTimeMillis() - installTime) / 86400000L >= minDays
                                        && launchCount > minLaunches;
                            }
                            if (needUpgrade) {
                                // The app stays blocked while the choice dialog is up; confirming
                                // goes to an ActionClickListener given apkUrl, and cancelling goes
                                // to a DialogClickListener built with kind 1.
                                app.blocked = true;
                                welcomeActivity.showChoiceDialog(welcomeActivity.getString(R.string.lib_plugins_sj), versionTips,
                                        welcomeActivity.getString(R.string.qd), new ActionClickListener(2, welcomeActivity, apkUrl),
                                        welcomeActivity.getString(R.string.qx), new DialogClickListener(1, welcomeActivity));
                            } else {
                                LoginManager loginManager = LoginManager.getInstance();
                                BrWelcomeActivity loginActivity = welcomePresenter.activity;
                                // Only when no upgrade is needed does the login start, with the
                                // welcome activity, mode 3, an empty parameter map and a
                                // WelcomeLoginCallback for the presenter.
                                loginManager.login(loginActivity, 3, new HashMap<>(), new WelcomeLoginCallback(welcomePresenter));
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading the config lands here. No login is
                        // requested, and the alert of a failed reply is shown.
                        e.printStackTrace();
                        if (welcomeActivity != null) {
                            welcomeActivity.showAlert(welcomeActivity.getString(R.string.lib_plugins_wlcxyc));
                        }
                    }
                } else {
                    // A non-zero config status shows the same alert as onFailure and stops here,
                    // with no settings applied and no login.
                    WelcomePresenter.constants.getClass();
                    BrWelcomeActivity alertActivity = welcomePresenter.activity;
                    if (alertActivity != null) {
                        alertActivity.showAlert(alertActivity.getString(R.string.lib_plugins_wlcxyc));
                    }
                }
                return;
        }
    }

    /**
     * Sets the same two fields as the other constructor, with kind passed last.
     */
    public ApiResponseCallback(RequestParams params, Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
