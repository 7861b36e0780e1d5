/*
 * Exercises LoginManager inside the app that TestHost starts, against the ApiServer. It covers
 * password sign-in through UnifyLoginActivity and the captcha dialog, restoring and dropping a
 * saved token, sending codes, refreshing the account, tickets and unregistering. Most calls answer
 * through EntityCallback, which writes the value and the ok flag into the shared result array. A
 * test clears result[1] before a call, and await() polls until it is set again. solve() plays the
 * captcha by fetching the page the dialog's WebView loaded and calling its captchaBridge interface
 * with the sum.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.TestHost;
import com.garrolix.batchrename.android.activity.BrMainActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyLoginActivity;
import com.garrolix.server.ApiServer;
import com.garrolix.server.ServerAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Sign-in, the captcha dialog and its bridge, account refresh, ticket and unregister. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    private ApiServer server;
    /**
     * Slot 0 holds the callback's value and slot 1 its ok flag; null in slot 1 means no answer
     * yet.
     */
    private final Object[] result = new Object[2];

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private final EntityCallback callback = (value, ok) -> {
        result[0] = value;
        result[1] = ok;
    };

    private void await() {
        // Watches only slot 1, so a value left from an earlier call would end the wait at once;
        // tests reset it first.
        TestHost.waitUntil(() -> result[1] != null);
    }

    /** Plays the captcha page shown in the dialog: reads its sum and reports the answer through the bridge. */
    private static void solve(CaptchaDialog dialog) throws Exception {
        // Fetches the page HTML over a real connection to the URL the WebView last loaded, then
        // pulls out the two addends and the challenge id with regexes. A page containing "3 + 4 =
        // ?" and id:'ab' gives answer 7, reported for id ab.
        String html = new String(new URL(shadowOf(dialog.webView).getLastLoadedUrl()).openStream().readAllBytes(),
                StandardCharsets.UTF_8);
        Matcher sum = Pattern.compile("(\\d+) \\+ (\\d+) = \\?").matcher(html);
        Matcher id = Pattern.compile("id:'(\\w+)'").matcher(html);
        assertTrue(sum.find() && id.find());
        int answer = Integer.parseInt(sum.group(1)) + Integer.parseInt(sum.group(2));
        ((CaptchaJsBridge) shadowOf(dialog.webView).getJavascriptInterface("captchaBridge"))
                .onCaptchaResult("{\"id\":\"" + id.group(1) + "\",\"answer\":\"" + answer + "\"}");
    }

    @Test
    public void passwordLoginThroughTheCaptchaDialog() throws Exception {
        BrMainActivity main = TestHost.start();
        ServerAccount user = new ServerAccount();
        user.id = server.nextAccountId.getAndIncrement();
        user.name = "a@b.c";
        user.password = "secret1";
        server.accounts.put(user.id, user);

        // openLoginActivity only starts an intent, so the login screen is built from that intent
        // by hand and filled in, with the agreement box checked.
        LoginManager.openLoginActivity(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        UnifyLoginActivity login = Robolectric.buildActivity(UnifyLoginActivity.class, intent).setup().get();
        login.accountIdInput.setText("a@b.c");
        login.pwdInput.setText("secret1");
        login.agreeCheckBox.setChecked(true);
        login.loginPwdButton.performClick();

        CaptchaDialog dialog = (CaptchaDialog) ShadowDialog.getLatestDialog();
        // The dialog loads the server's captcha bridge path with channelId 0, action login and a
        // ts parameter.
        assertTrue(shadowOf(dialog.webView).getLastLoadedUrl().startsWith(server.baseUrl() + "/captcha/bridge?channelId=0&action=login&ts="));
        solve(dialog);
        // Solving the captcha finishes the login screen, closes the dialog and stores the server
        // user's id, token and vip false in accountInfo.
        TestHost.waitUntil(login::isFinishing);
        assertFalse(dialog.isShowing());
        assertEquals(user.id, main.app.accountInfo.id);
        assertEquals(user.token, main.app.accountInfo.token);
        assertFalse(main.app.accountInfo.vip);
    }

    @Test
    public void savedTokenSignsInAgainAndARejectedOneIsForgotten() {
        BrMainActivity main = TestHost.start();
        AppContext app = main.app;
        // TestHost.start has already signed in, and the server marks that account anonymous.
        long id = app.accountInfo.id;
        assertTrue(server.accounts.get(id).anonymous);
        String token = app.accountInfo.token;
        AppPreferences prefs = AppPreferences.get(app);
        // The stored PLG_CACHE_USER_TOKEN preference does not equal the raw token.
        assertNotEquals(token, prefs.getString("PLG_CACHE_USER_TOKEN"));

        // The next start restores the same account from the stored (ciphered) token.
        app.accountInfo = null;
        // Restarting with accountInfo cleared restores the same id and token and creates no second
        // server account.
        main = TestHost.start();
        assertEquals(id, main.app.accountInfo.id);
        assertEquals(token, main.app.accountInfo.token);
        assertEquals(1, server.accounts.size());

        // A token the server no longer knows fails with 201 and is cleared.
        server.accounts.get(id).newToken();
        final Object[] failure = new Object[1];
        // newToken changes the server's token, so login type 3 with the saved one fails with code
        // 201. That clears accountInfo and the stored token, and resets the stored account id to
        // 0.
        LoginManager.getInstance().login(main, 3, new HashMap<>(), (code, message) -> failure[0] = code);
        TestHost.waitUntil(() -> failure[0] != null);
        assertEquals(201, failure[0]);
        assertNull(app.accountInfo);
        assertNull(prefs.getString("PLG_CACHE_USER_TOKEN"));
        assertEquals(0L, prefs.getLong("PLG_CACHE_ACCOUNT_ID", -1L));

        // With nothing saved, it fails with 2 and sends nothing; type 6 checks its input.
        LoginManager.getInstance().login(main, 3, new HashMap<>(), (code, message) -> failure[0] = code);
        // These two callbacks run before login returns, so no wait is needed: code 2 with nothing
        // saved, and 5 for type 6 with an empty map.
        assertEquals(2, failure[0]);
        LoginManager.getInstance().login(main, 6, new HashMap<>(), (code, message) -> failure[0] = code);
        assertEquals(5, failure[0]);
    }

    @Test
    public void captchaSendAndTheDialogsOtherAnswers() throws Exception {
        BrMainActivity main = TestHost.start();
        AppContext app = main.app;
        LoginManager lm = LoginManager.getInstance();

        // An empty address fails sendCaptcha with lib_common_cscw and ok false before any wait.
        LoginManager.sendCaptcha(app, "", "REGISTER", "x", callback);
        assertEquals(app.getString(R.string.lib_common_cscw), result[0]);
        assertEquals(false, result[1]);

        final Object[] answer = new Object[2];
        // Cancelling the dialog still answers ok true, with null data.
        lm.showCaptchaDialog(app, main, "register", (ok, data) -> {
            answer[0] = ok;
            answer[1] = data;
        });
        ShadowDialog.getLatestDialog().cancel();
        TestHost.waitUntil(() -> answer[0] != null);
        assertEquals(true, answer[0]);
        assertNull(answer[1]);

        lm.showCaptchaDialog(app, main, "register", (ok, data) -> LoginManager.sendCaptcha(app, "c@d.e", "REGISTER", data, callback));
        result[1] = null;
        solve((CaptchaDialog) ShadowDialog.getLatestDialog());
        await();
        assertEquals(app.getString(R.string.lib_common_yfszdx), result[0]);
        assertEquals(6, server.sentCodes.get("c@d.e").length());

        // After applyConfig without captcha_bridge_url, showCaptchaDialog answers false with "no
        // captcha service" before returning.
        server.config.remove("captcha_bridge_url");
        lm.applyConfig(app, server.config);
        lm.showCaptchaDialog(app, main, "register", (ok, data) -> {
            answer[0] = ok;
            answer[1] = data;
        });
        assertEquals(false, answer[0]);
        assertEquals("no captcha service", answer[1]);
    }

    @Test
    public void accountRefreshTicketAndUnregister() {
        BrMainActivity main = TestHost.start();
        AppContext app = main.app;
        LoginManager lm = LoginManager.getInstance();
        ServerAccount account = server.accounts.get(app.accountInfo.id);
        assertFalse(app.accountInfo.vip);

        // fetchAccountInfo copies the server account's vip flag and score of 30 into accountInfo.
        account.vip = true;
        account.score = 30;
        lm.fetchAccountInfo(app, callback);
        await();
        assertTrue(app.accountInfo.vip);
        assertEquals(30, app.accountInfo.score);

        final String[] ticket = new String[1];
        // getTicket hands back a value that the server keeps in its tickets set.
        LoginManager.getTicket(app, value -> ticket[0] = value);
        TestHost.waitUntil(() -> ticket[0] != null);
        assertTrue(server.tickets.contains(ticket[0]));

        // Refused by the server: the account stays signed in here.
        String token = account.token;
        // With a different server token, unregister answers ok false and the app keeps the same
        // signed-in account.
        account.token = "elsewhere";
        result[1] = null;
        lm.unregisterAccount(app, callback);
        await();
        assertEquals(false, result[1]);
        assertEquals(account.id, app.accountInfo.id);

        // With the token restored, unregister succeeds, removes the server account, and clears
        // both accountInfo and the stored token.
        account.token = token;
        result[1] = null;
        lm.unregisterAccount(app, callback);
        await();
        assertEquals(true, result[1]);
        assertFalse(server.accounts.containsKey(account.id));
        assertNull(app.accountInfo);
        assertNull(AppPreferences.get(app).getString("PLG_CACHE_USER_TOKEN"));

        result[1] = null;
        // With no account left, fetchAccountInfo answers false before returning, so no wait is
        // needed.
        lm.fetchAccountInfo(app, callback);
        assertEquals(false, result[1]);
    }
}
