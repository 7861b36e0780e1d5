/*
 * Sends a code typed into the redeem input dialog to the server. A blank entry or a guest session
 * returns before anything is shown or sent. Otherwise it builds the standard body and headers from
 * RequestParams, adds the account id and the code, shows a progress dialog and posts to the redeem
 * endpoint. The reply is parsed by ApiResponseCallback kind 5 and handed to IntResultCallback with
 * mode 0.
 */
package unnamed;

import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;

import java.util.HashMap;

/**
 * Input dialog result of the account centre's redeem-code entry (17): sends the code; the reply
 * (membership days and points) goes to IntResultCallback.onVipResult.
 */
public final class RedeemDialogListener implements RenameDialogs.InputListener {
    public final int mode;
    public final UnifyAccountCenterActivity activity;

    public RedeemDialogListener(int mode, UnifyAccountCenterActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onInput(String text) {
        UnifyAccountCenterActivity a = activity;
        // Both checks come before showProgressDialog, so a rejected entry never leaves a progress
        // dialog open with no request behind it.
        if (StringUtils.isBlank(text) || a.app.isGuest()) {
            return;
        }
        RequestParams urp = new RequestParams(2, a.app, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceInfo", urp.getDeviceInfo());
        params.put("accountId", a.app.accountInfo.id);
        // The blank check above already rejected whitespace-only input, so the trimmed code sent
        // here is never empty.
        params.put("code", text.trim());
        a.showProgressDialog();
        HttpClient.post(ApiUrls.buildUrl(a, new StringBuilder(), ApiUrls.REDEEM), urp.getHeaders(), params,
                new ApiResponseCallback(5, new IntResultCallback(a, 0)));
    }
}
