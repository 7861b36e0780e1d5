/*
 * Handles clicks for each sign-up control, chosen by mode, reading its inputs from
 * UnifyRegisterActivity. Sending a code first passes through a captcha dialog and then a server
 * call, and the resend countdown starts only after the server accepts. Registering needs the terms
 * box ticked and all fields filled before RegisterPresenter posts the request. The static
 * checkInput and sendCode take a plain PluginBaseActivity, not the register screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.activity.AdWebViewActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyRegisterActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyResetPwdActivity;

/**
 * Clicks of the sign-up screen: 0 send the code (after the captcha), 1 register, 2 account-deletion
 * note, 3 reset password, 4 terms, 5 privacy.
 */
public final class RegisterClickListener implements View.OnClickListener {
    public final UnifyRegisterActivity activity;
    public final int mode;

    public RegisterClickListener(UnifyRegisterActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        final UnifyRegisterActivity a = activity;
        switch (mode) {
            case 0:
                a.clearInputFocus();
                sendCode(a, a.accountIdInput.getText().toString().trim(), "REGISTER", new Runnable() {
                    @Override
                    public void run() {
                        // The countdown starts at 61 and is ticked straight away, and only from
                        // this callback, so it never starts on the click alone.
                        a.countdownSeconds = 61;
                        UnifyRegisterActivity.tickCountdown(a);
                    }
                });
                return;
            case 1: {
                // When the terms box is unticked, the user gets a toast and the terms row shakes,
                // and nothing is read or sent.
                if (!a.agreeCheckBox.isChecked()) {
                    a.showToast(R.string.lib_plugins_nbxtyyy);
                    ViewUtils.shake(a.termsLayout);
                    return;
                }
                a.clearInputFocus();
                String account = a.accountIdInput.getText().toString().trim();
                // The password is not trimmed, unlike the account and code, so leading or trailing
                // spaces stay part of it.
                String pwd = a.pwdInput.getText().toString();
                String code = a.captchaInput.getText().toString().trim();
                // checkInput shows its own tip when it fails, so this branch only acts on success.
                if (checkInput(a, account, pwd, code)) {
                    a.showProgressDialog(R.string.lib_plugins_zzzc);
                    a.registerPresenter.register(account, pwd, code);
                }
                return;
            }
            case 2:
                // The text is whatever the app config returns for account_reason.
                a.showAlert(a.app.config.getString("account_reason"));
                return;
            case 3:
                a.startActivity(new Intent(a, UnifyResetPwdActivity.class));
                return;
            // Modes 4 and above end up here. Mode 4 opens the terms page and any other mode the
            // privacy page, each in the in-app web view with its matching title.
            default:
                AdWebViewActivity.start(a, ApiUrls.buildUrl(a, new StringBuilder(), mode == 4 ? ApiUrls.TERMS_PAGE : ApiUrls.PRIVACY_PAGE),
                        a.getString(mode == 4 ? R.string.lib_plugins_yhxy : R.string.lib_plugins_yszc));
                return;
        }
    }

    /** Shows a tip for the first empty field; true when all three are filled. */
    public static boolean checkInput(PluginBaseActivity a, String account, String pwd, String code) {
        // Fields are checked in the order account, code, password, not in argument order. Example:
        // account "a", pwd "", code "" shows the code tip and returns false, and the password tip
        // waits for the next attempt.
        int tip = StringUtils.isEmpty(account) ? R.string.lib_plugins_qsrzh
                : StringUtils.isEmpty(code) ? R.string.lib_plugins_qsryzm
                : StringUtils.isEmpty(pwd) ? R.string.lib_plugins_qsrmm : 0;
        if (tip != 0) {
            a.showToast(tip);
        }
        return tip == 0;
    }

    /**
     * Asks for the captcha, then has the server send a code to the account (phone or email).
     * onSent runs once the server accepted, to start the countdown.
     */
    public static void sendCode(final PluginBaseActivity a, final String account, final String type, final Runnable onSent) {
        // An empty account stops before the captcha dialog, with the same tip that checkInput
        // uses.
        if (StringUtils.isEmpty(account)) {
            a.showToast(R.string.lib_plugins_qsrzh);
            return;
        }
        LoginManager.getInstance().showCaptchaDialog(a.app, a, "sms", new CaptchaCallback() {
            @Override
            public void onResult(boolean ok, String data) {
                // A failed captcha shows its data as a kind-1 message. A passed captcha with empty
                // data does nothing: no message and no send.
                if (!ok) {
                    a.showMessage(1, data);
                } else if (StringUtils.isNotEmpty(data)) {
                    // The captcha result data and type are passed through unchanged; click mode 0
                    // uses "REGISTER".
                    LoginManager.sendCaptcha(a.app, account, type, data, new EntityCallback() {
                        @Override
                        public void onResult(Object msg, boolean sent) {
                            // The server's message is shown in both cases, as kind 0 on success
                            // and kind 1 on failure, and onSent runs only on success.
                            a.showMessage(sent ? 0 : 1, (String) msg);
                            if (sent) {
                                onSent.run();
                            }
                        }
                    });
                }
            }
        });
    }
}
