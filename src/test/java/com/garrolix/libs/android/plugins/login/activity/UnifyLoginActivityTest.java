/*
 * Exercises the login screen and the sign-up and reset-password screens its links open, against an
 * in-process API server. setUp starts the server and the app, then puts a named account with a
 * known password straight into server.accounts before building the login screen, so a password
 * sign-in has a record to match. Every action that sends credentials or asks for a code first
 * opens a captcha dialog. solveCaptcha completes it by calling the page's JavaScript bridge with a
 * challenge taken from the server. waitForDialog and waitForToast poll for a message and are also
 * used by the account centre test; server.sentCodes exposes the codes the screens asked for.
 */
package com.garrolix.libs.android.plugins.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.TestHost;
import com.garrolix.batchrename.android.activity.BrMainActivity;
import com.garrolix.server.ApiServer;
import com.garrolix.server.ServerAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppContext;
import unnamed.CaptchaDialog;
import unnamed.CaptchaJsBridge;
import unnamed.AppPreferences;

/** The login screen and the sign-up and reset-password screens its links open. */
@RunWith(RobolectricTestRunner.class)
public class UnifyLoginActivityTest {
    private ApiServer server;
    private AppContext app;
    private ServerAccount account;
    private UnifyLoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        BrMainActivity main = TestHost.start();
        app = (AppContext) main.getApplication();
        account = new ServerAccount();
        // Drawing the id from the server's counter keeps it distinct from ids the counter has
        // already handed out.
        account.id = server.nextAccountId.getAndIncrement();
        account.name = "13800000001";
        account.password = "secret1";
        server.accounts.put(account.id, account);
        Intent intent = new Intent(main, UnifyLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        login = Robolectric.buildActivity(UnifyLoginActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Solves the captcha page the open dialog shows, as the page reports through its bridge. */
    private void solveCaptcha() {
        CaptchaDialog dialog = (CaptchaDialog) ShadowDialog.getLatestDialog();
        // Checks that the dialog's WebView loaded a page from this server before answering on its
        // behalf.
        assertTrue(shadowOf(dialog.webView).getLastLoadedUrl().startsWith(server.baseUrl()));
        JSONObject challenge = server.newCaptchaChallenge();
        // With question removed, the challenge's remaining fields are what onCaptchaResult
        // receives as the result JSON.
        challenge.remove("question");
        ((CaptchaJsBridge) shadowOf(dialog.webView).getJavascriptInterface("captchaBridge")).onCaptchaResult(challenge.toJSONString());
    }

    /** Waits for an alert dialog whose message holds text, and returns it. */
    static AlertDialog waitForDialog(String text) {
        // Passes only when the latest dialog is a showing androidx AlertDialog whose message
        // contains text. Using contains lets callers pass a prefix built from a format string with
        // an empty argument.
        TestHost.waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && d.isShowing()
                    && ((TextView) d.findViewById(android.R.id.message)).getText().toString().contains(text);
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void waitForToast(String text) {
        // Matches by contains, unlike the exact match in UnifyPayVipActivityTest.waitForToast, and
        // checks for null since no toast may have been shown yet.
        TestHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(text));
    }

    /**
     * Every input and the agreement box are set before the click, and the click opens the captcha,
     * so solveCaptcha must follow it directly.
     */
    private void signIn(String password) {
        login.accountIdInput.setText(account.name);
        login.pwdInput.setText(password);
        login.agreeCheckBox.setChecked(true);
        login.loginPwdButton.performClick();
        solveCaptcha();
    }

    private <T extends Activity> T follow(android.view.View link, Class<T> screen) {
        link.performClick();
        // Builds whatever screen the link started; screen only sets the return type and is not
        // compared with the intent's component.
        return Robolectric.buildActivity(screen, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @Test
    public void passwordLoginReplacesTheAnonymousAccount() {
        // A correct password finishes the screen and replaces app.accountInfo with this account
        // and the server's token; the name is also cached in preferences.
        signIn("secret1");
        TestHost.waitUntil(login::isFinishing);
        assertEquals(account.id, app.accountInfo.id);
        assertEquals(account.token, app.accountInfo.token);
        assertEquals(account.name, AppPreferences.get(app).getString("PLG_CACHE_USERNAME"));
    }

    @Test
    public void wrongPasswordKeepsTheScreenAndTheAccount() {
        // The anonymous id is kept so the test can show that a failed login leaves it in place.
        // lib_plugins_dlsb formatted with "" yields the prefix the contains match looks for.
        long anonymous = app.accountInfo.id;
        signIn("wrong1");
        waitForToast(login.getString(R.string.lib_plugins_dlsb, ""));
        assertFalse(login.isFinishing());
        assertEquals(anonymous, app.accountInfo.id);
    }

    @Test
    public void signUpWithTheCodeTheServerSent() {
        UnifyRegisterActivity register = follow(login.signUpView, UnifyRegisterActivity.class);
        register.accountIdInput.setText("user@example.com");
        // Sending a code needs a solved captcha; after that the button disables and shows a
        // countdown whose text ends in s.
        register.sendCodeButton.performClick();
        solveCaptcha();
        TestHost.waitUntil(() -> !register.sendCodeButton.isEnabled());
        assertTrue(register.sendCodeButton.getText().toString().endsWith("s"));

        register.pwdInput.setText("secret2");
        // The code comes from server.sentCodes, the one the server recorded for this address.
        register.captchaInput.setText(server.sentCodes.get("user@example.com"));
        register.agreeCheckBox.setChecked(true);
        register.registerButton.performClick();
        waitForDialog(register.getString(R.string.lib_plugins_zhzccg)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.waitUntil(register::isFinishing);
        assertTrue(server.accounts.values().stream().anyMatch(a -> "user@example.com".equals(a.name) && "secret2".equals(a.password)));
    }

    @Test
    public void signUpRefusalsShowTheirOwnMessages() {
        UnifyRegisterActivity register = follow(login.signUpView, UnifyRegisterActivity.class);
        // failed is the refusal prefix ending in ": ", so each expected message is that prefix
        // followed by its reason.
        String failed = register.getString(R.string.lib_plugins_zhzcsb, ": ");
        register.pwdInput.setText("secret2");
        register.captchaInput.setText("123456");
        register.agreeCheckBox.setChecked(true);
        // The name check is reported before the code: a known name is refused as existing even
        // though 123456 is also wrong.
        register.accountIdInput.setText(account.name);
        register.registerButton.performClick();
        waitForDialog(failed + register.getString(R.string.lib_plugins_zhycz)).dismiss();

        register.accountIdInput.setText("new@example.com");
        register.registerButton.performClick();
        waitForDialog(failed + register.getString(R.string.lib_plugins_yzmcw));
        // The only non-anonymous account is still the one from setUp, so neither refusal created a
        // record.
        assertEquals(1, server.accounts.values().stream().filter(a -> !a.anonymous).count());
    }

    @Test
    public void resetPasswordWithTheCodeTheServerSent() {
        // The account gets a token first, so the test can show that a reset clears it.
        account.newToken();
        UnifyResetPwdActivity reset = follow(login.resetPwdView, UnifyResetPwdActivity.class);
        reset.accountIdInput.setText(account.name);
        reset.sendCodeButton.performClick();
        solveCaptcha();
        TestHost.waitUntil(() -> server.sentCodes.containsKey(account.name));

        reset.pwdInput.setText("secret3");
        reset.captchaInput.setText(server.sentCodes.get(account.name));
        reset.resetButton.performClick();
        waitForDialog(reset.getString(R.string.lib_plugins_mmczcgts)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.waitUntil(reset::isFinishing);
        assertEquals("secret3", account.password);
        // A successful reset stores the new password and nulls the token.
        assertNull(account.token);
    }

    @Test
    public void resetRefusesUnknownAccountsAndWrongCodes() {
        UnifyResetPwdActivity reset = follow(login.resetPwdView, UnifyResetPwdActivity.class);
        reset.pwdInput.setText("secret3");
        reset.captchaInput.setText("123456");
        // An unknown number is refused first; the known name with a made-up code is then refused
        // for the code, and the password stays secret1.
        reset.accountIdInput.setText("13899999999");
        reset.resetButton.performClick();
        waitForToast(reset.getString(R.string.lib_plugins_zhbcz));

        reset.accountIdInput.setText(account.name);
        reset.resetButton.performClick();
        waitForToast(reset.getString(R.string.lib_plugins_yzmcw));
        assertEquals("secret1", account.password);
    }
}
