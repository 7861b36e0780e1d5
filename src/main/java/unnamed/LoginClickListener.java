/*
 * Click listener for every button of the login screen, chosen by mode. Everything except the info
 * pages first needs agreement to the terms. Password login goes through a captcha before
 * LoginManager, anonymous login skips LoginManager, and third-party modes are mapped to
 * LoginManager type numbers.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.activity.AdWebViewActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyLoginActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyRegisterActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyResetPwdActivity;

import java.util.HashMap;

/**
 * Clicks of the login screen. 0 sign up, 7 reset password, 8 account-deletion note, 9 terms,
 * 10 privacy, 11 password login (after the captcha), 12/1/2/3/4/5 WeChat/QQ/Douyin/Huawei/Google/
 * Facebook through LoginManager, 6 anonymous login.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final UnifyLoginActivity activity;
    public final int mode;

    public LoginClickListener(UnifyLoginActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        final UnifyLoginActivity a = activity;
        switch (mode) {
            case 0:
                a.startActivity(new Intent(a, UnifyRegisterActivity.class));
                return;
            case 7:
                a.startActivity(new Intent(a, UnifyResetPwdActivity.class));
                return;
            case 8:
                // The note text comes from the app config key "account_reason".
                a.showAlert(a.app.config.getString("account_reason"));
                return;
            case 9:
            case 10:
                // Mode 9 picks the terms page and its title, and mode 10 picks the privacy page
                // and its title.
                AdWebViewActivity.start(a, ApiUrls.buildUrl(a, new StringBuilder(), mode == 9 ? ApiUrls.TERMS_PAGE : ApiUrls.PRIVACY_PAGE),
                        a.getString(mode == 9 ? R.string.lib_plugins_yhxy : R.string.lib_plugins_yszc));
                return;
            case 11: {
                // The agreement check comes first, so nothing is validated or sent until the user
                // has agreed.
                if (a.rejectIfNotAgreed()) {
                    return;
                }
                a.clearInputFocus();
                // The account is trimmed but the password is not, so spaces at the ends of a
                // password are kept.
                final String account = a.accountIdInput.getText().toString().trim();
                final String pwd = a.pwdInput.getText().toString();
                // The account is checked before the password, so with both empty only the account
                // prompt shows.
                if (StringUtils.isEmpty(account)) {
                    a.showToast(R.string.lib_plugins_qsrzh);
                    return;
                }
                if (StringUtils.isEmpty(pwd)) {
                    a.showToast(R.string.lib_plugins_qsrmm);
                    return;
                }
                // The account and password are captured before the captcha dialog opens, so edits
                // made while it is open don't change what is sent.
                LoginManager.getInstance().showCaptchaDialog(a.app, a, "login", new CaptchaCallback() {
                    @Override
                    public void onResult(boolean ok, String data) {
                        // A failed captcha shows its text as message type 1.
                        if (!ok) {
                            a.showMessage(1, data);
                        } else if (StringUtils.isNotEmpty(data)) {
                            // The server expects these keys: account, password and captcha result.
                            HashMap<String, String> params = new HashMap<>();
                            params.put("KAI1", account);
                            params.put("KPD1", pwd);
                            params.put("KCPC1", data);
                            // Type 6 is the password login; the activity is both the context and
                            // the LoginCallback.
                            LoginManager.getInstance().login(a, 6, params, a);
                        }
                    }
                });
                return;
            }
            case 6:
                if (!a.rejectIfNotAgreed()) {
                    // The anonymous login skips LoginManager and goes straight to the activity's
                    // onLoginParams as type 9 with no parameters.
                    a.onLoginParams(9, new HashMap());
                }
                return;
            default:
                if (!a.rejectIfNotAgreed()) {
                    // 12 WeChat, 1 QQ, 2 Douyin, 3 Huawei, 4 Google, 5 Facebook
                    int type = mode == 12 ? 1 : mode == 1 ? 2 : mode == 2 ? 7 : mode == 3 ? 10 : mode;
                    // Third-party logins start with empty parameters; the plugin fills in what the
                    // server needs.
                    LoginManager.getInstance().login(a, type, new HashMap<String, String>(), a);
                }
                return;
        }
    }
}
