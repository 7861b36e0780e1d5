/*
 * Drives the account centre of a started host app against an in-process API server: daily sign-in,
 * redeem codes, the paged points list, the profile screen and customer service. setUp sets the
 * server config, starts the main activity and looks up the server record of the account the app is
 * signed into. It then builds the centre and waits until the centre shows that account's id, so
 * each test begins with the UI and the server agreeing on one account. Tests check UI text against
 * fields of that same ServerAccount object, which the server changes directly. clickMenu and
 * opened find menu rows and follow the screen the centre starts.
 */
package com.garrolix.libs.android.plugins.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.TestHost;
import com.garrolix.batchrename.android.activity.BrAccountCenterActivity;
import com.garrolix.batchrename.android.activity.BrMainActivity;
import com.garrolix.server.ApiServer;
import com.garrolix.server.ScoreRoutes;
import com.garrolix.server.ServerAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AccountInfo;
import unnamed.AppContext;
import unnamed.ListItem;
import unnamed.AppPreferences;

/** The account centre and the screens it opens: points list, profile, customer service. */
@RunWith(RobolectricTestRunner.class)
public class UnifyAccountCenterActivityTest {
    private ApiServer server;
    private AppContext app;
    /**
     * Server-side record of the app's current account; tests read its score, vip flag and presence
     * in server.accounts after acting in the UI.
     */
    private ServerAccount account;
    private UnifyAccountCenterActivity center;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        // Set before the app starts; the customer-service URL points back at this server so
        // kefuOpensTheConfiguredPage can compare the browser intent's data with it exactly.
        server.config.put("redeem_enable", true);
        server.config.put("wx_corp_id", "corp1");
        server.config.put("wx_corp_kefu_url", server.baseUrl() + "/kefu");
        BrMainActivity main = TestHost.start();
        app = (AppContext) main.getApplication();
        account = server.accounts.get(app.accountInfo.id);
        center = Robolectric.buildActivity(BrAccountCenterActivity.class, new Intent(main, BrAccountCenterActivity.class)).setup().get();
        // Polling for the id text means the centre has finished loading user info before any test
        // taps it.
        TestHost.waitUntil(() -> center.accountIdView.getText().toString().contains(String.valueOf(account.id)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the menu row with that id. */
    private void clickMenu(int id) {
        // Linear search for the first row whose id matches; an id missing from center.items runs
        // off the end of the list and fails in get.
        int row = 0;
        while (center.items.get(row).id != id) {
            row++;
        }
        int position = row;
        // The RecyclerView binds holders only for rows it lays out, so the test scrolls first and
        // waits for a holder before clicking the row's view.
        center.menusView.scrollToPosition(position);
        TestHost.waitUntil(() -> center.menusView.findViewHolderForAdapterPosition(position) != null);
        center.menusView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private <T extends Activity> T opened(Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each call checks and builds one
        // screen; if nothing was started, next is null and the assertion throws.
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void dailySignInAddsPointsOnce() {
        // One click adds 10 points on the server, swaps the label from lib_plugins_qiand to
        // lib_plugins_yqd and disables the button, which is what prevents a second credit the same
        // day.
        assertEquals(center.getString(R.string.lib_plugins_qiand), center.addScoreButton.getText().toString());
        center.addScoreButton.performClick();
        TestHost.waitUntil(() -> "10".contentEquals(center.pointsView.getText()));
        assertEquals(10, account.score);
        assertEquals(center.getString(R.string.lib_plugins_yqd), center.addScoreButton.getText().toString());
        assertFalse(center.addScoreButton.isEnabled());
    }

    @Test
    public void redeemCodeGivesMembershipAndPointsOnlyOnce() {
        // Registers the code on the server; the last argument, 50, is the points it adds, as the
        // wait in the first round shows.
        ScoreRoutes.addRedeemCode(server, "GIFT-2024", 30, 50);
        assertEquals(center.getString(R.string.lib_plugins_ptyh), center.levelView.getText().toString());
        // The same code is entered twice. Round 0 waits for the points to reach 50, and round 1
        // should be refused, which the toast check after the loop confirms; the score staying at
        // 50 shows there was no second credit.
        for (int round = 0; round < 2; round++) {
            clickMenu(13);
            // Row 13 opens an input dialog. The test holds no reference to the dialog's EditText,
            // so findEditText walks the window's view tree to reach it.
            AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
            findEditText(input.getWindow().getDecorView()).setText("GIFT-2024");
            input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            if (round == 0) {
                TestHost.waitUntil(() -> "50".contentEquals(center.pointsView.getText()));
            }
        }
        UnifyLoginActivityTest.waitForToast(center.getString(R.string.lib_plugins_czcxcw));
        assertTrue(account.vip);
        assertEquals(50, account.score);
        // A successful redeem also changes the level label from lib_plugins_ptyh to
        // lib_plugins_zxhy2.
        assertEquals(center.getString(R.string.lib_plugins_zxhy2), center.levelView.getText().toString());
    }

    @Test
    public void pointsListIsPagedWithAMoreRow() {
        // 24 credits of 5 plus one deduction of 30 make 25 records, with the deduction newest. The
        // list first holds 21 entries, the deduction at index 0; tapping index 20 grows it to 25,
        // and the last entry then has itemType 0.
        for (int i = 1; i <= 24; i++) {
            account.changeScore(5, "SIGN_IN", "签到" + i);
        }
        account.changeScore(-30, "deduct", "批量重命名");
        center.scoresView.performClick();
        UnifyScoreListActivity list = opened(UnifyScoreListActivity.class);
        TestHost.waitUntil(() -> list.scores.size() == 21);
        // A null convertView makes the adapter inflate and bind a fresh row, so the check reads
        // the adapter's binding, not what is on screen.
        View first = list.adapter.getView(0, null, list.scoreList);
        assertEquals("批量重命名", ((TextView) first.findViewById(R.id.tv_info)).getText().toString());
        assertEquals("-30", ((TextView) first.findViewById(R.id.tv_score)).getText().toString());

        list.scoreList.performItemClick(list.adapter.getView(20, null, list.scoreList), 20, 20);
        TestHost.waitUntil(() -> list.scores.size() == 25);
        assertEquals(0, ((ListItem) list.scores.get(24)).itemType);
    }

    @Test
    public void profileLogsOutHereOnly() {
        center.avatarView.performClick();
        UnifyAccountProfileActivity profile = opened(UnifyAccountProfileActivity.class);
        assertEquals(String.valueOf(account.id), profile.idView.getText().toString());
        // The signed-in AccountInfo is kept so it can be put back after logout, showing the
        // nickname again without a server round trip.
        AccountInfo signedIn = app.accountInfo;
        // Logout finishes the profile and clears both the in-memory account and the cached token,
        // yet leaves the server account; the deletion test is what removes that.
        profile.logoutButton.performClick();
        assertTrue(profile.isFinishing());
        assertNull(app.accountInfo);
        assertNull(AppPreferences.get(app).getString("PLG_CACHE_USER_TOKEN"));
        assertTrue(server.accounts.containsKey(account.id));
        // refreshUserInfo reads app.accountInfo as it stands, so it hides the nickname while the
        // field is null and shows it once the field is restored.
        center.refreshUserInfo();
        assertEquals(View.GONE, center.nickView.getVisibility());
        // Signing in again shows the nickname again.
        app.accountInfo = signedIn;
        center.refreshUserInfo();
        assertEquals(View.VISIBLE, center.nickView.getVisibility());
    }

    @Test
    public void profileDeletesTheServerAccountAfterConfirmation() {
        center.avatarView.performClick();
        UnifyAccountProfileActivity profile = opened(UnifyAccountProfileActivity.class);
        // Deletion happens only after the confirmation dialog's positive button; the test then
        // waits for the profile to finish before checking the server.
        profile.deleteButton.performClick();
        UnifyLoginActivityTest.waitForDialog(profile.getString(R.string.lib_plugins_zxzhts))
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.waitUntil(profile::isFinishing);
        assertFalse(server.accounts.containsKey(account.id));
        assertNull(app.accountInfo);
    }

    /** Without the WeChat SDK the corp customer service opens as its web page. */
    @Test
    public void kefuOpensTheConfiguredPage() {
        // Row 6 opens the customer-service screen.
        clickMenu(6);
        UnifyKefuActivity kefu = opened(UnifyKefuActivity.class);
        kefu.kefuButton.performClick();
        // The browser is started asynchronously, so the test peeks without consuming until an
        // intent appears, then takes it.
        TestHost.waitUntil(() -> shadowOf(kefu).peekNextStartedActivity() != null);
        Intent browser = shadowOf(kefu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.baseUrl() + "/kefu", browser.getDataString());
    }

    private static EditText findEditText(View view) {
        // Depth-first search returning the first EditText in child order. A view that is not a
        // ViewGroup skips the loop and is returned only if it is itself an EditText; otherwise the
        // result is null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof EditText ? (EditText) view : null;
    }
}
