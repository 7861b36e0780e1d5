/*
 * Checks the settings screen after a full start. setUp starts the server, runs TestHost.start and
 * waits until PaymentManager has goods before building BrSettingActivity. click and confirm step
 * the main looper so that clicks and dialogs complete before the started intent or the dialog is
 * read. The tests check where each row leads, and that both sign-out and unregister clear
 * BCApp.accountInfo and hide the account rows.
 */
package com.garrolix.batchrename.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.garrolix.batchrename.android.BCApp;
import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.TestHost;
import com.garrolix.libs.android.plugins.activity.AdFeedbackTucaoActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyDonateActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyOrderActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;
import com.garrolix.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PaymentManager;

@RunWith(RobolectricTestRunner.class)
public class BrSettingActivityTest {
    private ApiServer server;
    private BrSettingActivity settings;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        TestHost.start();
        TestHost.waitUntil(() -> PaymentManager.getInstance().getGoods().size() > 0);
        settings = Robolectric.buildActivity(BrSettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the next started intent, or null if the row started nothing. Callers read its
     * component, action or data.
     */
    private Intent click(int id) {
        settings.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(settings).getNextStartedActivity();
    }

    /**
     * Idles once so the dialog is shown, presses its positive button, then idles again so the
     * confirmed action runs before the asserts.
     */
    private void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each row opens its screen or the system's share, store and mail pages; sign-out hides the account rows. */
    @Test
    public void rowsOpenTheirPagesAndLogoutSignsOut() {
        // Each pair maps a row id to the activity class it must start, compared by class name.
        Object[][] rows = {{R.id.tv_records, BrRecordActivity.class}, {R.id.tv_gywm, BrAboutUsActivity.class},
                {R.id.tv_orders, UnifyOrderActivity.class}, {R.id.tv_noad, UnifyPayVipActivity.class},
                {R.id.tv_zzwm, UnifyDonateActivity.class}, {R.id.tv_yjfk, AdFeedbackTucaoActivity.class}};
        for (Object[] row : rows) {
            assertEquals(((Class) row[1]).getName(), click((int) row[0]).getComponent().getClassName());
        }
        assertEquals(Intent.ACTION_CHOOSER, click(R.id.tv_fxgpy).getAction());
        assertTrue(click(R.id.tv_zmwm).getDataString().startsWith("market://details?id="));
        assertEquals("mailto:" + settings.getString(R.string.email), click(R.id.tv_lxwm).getDataString());

        // Logout asks first. After confirming, accountInfo is null, and tv_orders and tv_login_out
        // are GONE.
        click(R.id.tv_login_out);
        confirm();
        assertNull(((BCApp) settings.getApplication()).accountInfo);
        assertEquals(View.GONE, settings.findViewById(R.id.tv_orders).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.tv_login_out).getVisibility());
    }

    /** Unregistering, once confirmed, removes the account on the server and signs out. */
    @Test
    public void unregisterRemovesTheServerAccount() {
        BCApp app = (BCApp) settings.getApplication();
        // The id is read before unregistering, because accountInfo becomes null.
        long id = app.accountInfo.id;
        shadowOf(settings).clickMenuItem(R.id.action_unregister);
        confirm();
        // Polled because sign-out follows the server call; after it, the server's accounts map no
        // longer holds the id.
        TestHost.waitUntil(() -> app.accountInfo == null);
        assertFalse(server.accounts.containsKey(id));
        assertEquals(View.GONE, settings.findViewById(R.id.tv_orders).getVisibility());
    }
}
