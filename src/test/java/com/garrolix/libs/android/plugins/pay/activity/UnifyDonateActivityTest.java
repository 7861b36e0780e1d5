/*
 * Checks the donation screen against an in-process API server with donate_after_login on. The
 * first test picks the second of two goods, pays with a message and reads the order back from the
 * server. The second clears the app's account before opening the screen, to see it go to login
 * instead.
 */
package com.garrolix.libs.android.plugins.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.TestHost;
import com.garrolix.batchrename.android.activity.BrMainActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyLoginActivity;
import com.garrolix.server.ApiServer;
import com.garrolix.server.ScoreRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppContext;
import unnamed.LoginManager;

@RunWith(RobolectricTestRunner.class)
public class UnifyDonateActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        server.config.put("donate_after_login", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void donationOrderCarriesTheMessageAndStaysUnpaid() {
        BrMainActivity main = TestHost.start();
        UnifyDonateActivity donate = Robolectric.buildActivity(UnifyDonateActivity.class, new Intent(main, UnifyDonateActivity.class)).setup().get();
        // Both goods come from a request, so the test waits until they are added to the group.
        TestHost.waitUntil(() -> donate.goodsGroup.getChildCount() == 2);
        // The amount starts at the first goods' price and follows the selected child, 6.00 then
        // 20.00, shown after the full-width yen sign U+FFE5.
        assertEquals("\uffe56.00", donate.moneyInput.getText().toString());
        donate.goodsGroup.getChildAt(1).performClick();
        assertEquals("\uffe520.00", donate.moneyInput.getText().toString());

        donate.messageInput.setText("加油");
        donate.payButton.performClick();
        // Payment ends with the lib_plugins_zfwwc toast, yet the order already exists on the
        // server, with the message as remark and status NOT_PAY.
        UnifyPayVipActivityTest.waitForToast(donate.getString(R.string.lib_plugins_zfwwc));
        JSONObject order = ScoreRoutes.orders(server).get(0);
        assertEquals("一顿午餐", order.getString("title"));
        assertEquals("加油", order.getString("remark"));
        assertEquals("NOT_PAY", order.getString("status"));
    }

    @Test
    public void withoutAnAccountTheConfigSendsToLogin() {
        BrMainActivity main = TestHost.start();
        // With no account set, the screen finishes during setup and starts UnifyLoginActivity.
        LoginManager.updateAccount((AppContext) main.getApplication(), null);
        UnifyDonateActivity donate = Robolectric.buildActivity(UnifyDonateActivity.class, new Intent(main, UnifyDonateActivity.class)).setup().get();
        assertTrue(donate.isFinishing());
        assertEquals(UnifyLoginActivity.class.getName(), shadowOf(donate).getNextStartedActivity().getComponent().getClassName());
    }
}
