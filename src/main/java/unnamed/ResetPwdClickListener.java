/*
 * Handles the two buttons of the reset-password screen, chosen by mode, and both read the trimmed
 * account field first. Mode 0 asks RegisterClickListener.sendCode for a RESET_PASSWORD code and
 * starts the activity's countdown only once the code has gone out. Mode 1 checks the account,
 * password and code together and, only if they pass, shows a progress dialog and hands them to the
 * activity's resetPresenter.
 */
package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyResetPwdActivity;

/**
 * Clicks of the reset-password screen: 0 send the code (after the captcha), 1 reset.
 */
public final class ResetPwdClickListener implements View.OnClickListener {
    public final UnifyResetPwdActivity activity;
    public final int mode;

    public ResetPwdClickListener(UnifyResetPwdActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        final UnifyResetPwdActivity a = activity;
        String account = a.accountIdInput.getText().toString().trim();
        if (mode == 0) {
            // The Runnable runs only after sendCode reports the code as sent, so a failed send
            // never starts the countdown.
            RegisterClickListener.sendCode(a, account, "RESET_PASSWORD", new Runnable() {
                @Override
                public void run() {
                    // The countdown is seeded with 61 before tickCountdown drives it; changing
                    // this number changes how long the countdown runs.
                    a.countdownSeconds = 61;
                    UnifyResetPwdActivity.tickCountdown(a);
                }
            });
            return;
        }
        // Unlike the account and the code, the password is not trimmed, so leading or trailing
        // spaces stay part of it.
        String pwd = a.pwdInput.getText().toString();
        String code = a.captchaInput.getText().toString().trim();
        // When checkInput rejects any of the three values, nothing is sent and no progress dialog
        // appears.
        if (RegisterClickListener.checkInput(a, account, pwd, code)) {
            a.showProgressDialog(R.string.lib_plugins_zzcz);
            a.resetPresenter.resetPassword(account, pwd, code);
        }
    }
}
