/*
 * Checks the VIP purchase screen and the order list it feeds, against an in-process API server
 * with the VIP agreement checkbox enabled. openVip builds the screen and waits for its two plans.
 * payYearlyPlan selects the second plan, ticks the agreement and pays, ending on the not-completed
 * toast, which leaves an unpaid order on the server. The second test marks that order paid on the
 * server, runs the list's refresh listener directly, then reopens the VIP screen to see the
 * account become VIP.
 */
package com.garrolix.libs.android.plugins.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.TestHost;
import com.garrolix.batchrename.android.activity.BrMainActivity;
import com.garrolix.server.ApiServer;
import com.garrolix.server.ScoreRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppContext;
import unnamed.ItemModel;

/** The VIP screen and the orders screen that lists what it ordered. */
@RunWith(RobolectricTestRunner.class)
public class UnifyPayVipActivityTest {
    private ApiServer server;
    private BrMainActivity main;
    private AppContext app;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        // With this on, paying without ticking the agreement is refused, which the first test
        // checks before ticking it.
        server.config.put("vip_agreement_enable", true);
        main = TestHost.start();
        app = (AppContext) main.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void waitForToast(String text) {
        // Exact match, unlike UnifyLoginActivityTest.waitForToast, which uses contains; the null
        // latest toast simply fails equals.
        TestHost.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private UnifyPayVipActivity openVip() {
        UnifyPayVipActivity vip = Robolectric.buildActivity(UnifyPayVipActivity.class, new Intent(main, UnifyPayVipActivity.class)).setup().get();
        TestHost.waitUntil(() -> vip.goodsGroup.getChildCount() == 2);
        return vip;
    }

    /** Picks the yearly plan and pays; the billing stand-in answers unpaid. */
    private void payYearlyPlan(UnifyPayVipActivity vip) {
        vip.goodsGroup.getChildAt(1).performClick();
        vip.agreementCheckBox.setChecked(true);
        vip.payButton.performClick();
        waitForToast(vip.getString(R.string.lib_plugins_zfwwc));
    }

    @Test
    public void plansArePricedAndAnUnpaidOrderLeavesTheAccountRegular() {
        UnifyPayVipActivity vip = openVip();
        // The first plan shows 12.00 and hides the original price. The yearly plan shows 78.40
        // against an original 98.00, and its order stores 7840, the price in hundredths.
        assertEquals("\uffe512.00", vip.moneyView.getText().toString());
        assertEquals(View.GONE, vip.originMoneyView.getVisibility());
        vip.goodsGroup.getChildAt(1).performClick();
        assertEquals("\uffe578.40", vip.moneyView.getText().toString());
        assertEquals("\uffe598.00", vip.originMoneyView.getText().toString());

        // Paying before the agreement is ticked shows a toast and sends no order.
        vip.payButton.performClick();
        waitForToast(vip.getString(R.string.lib_plugins_qxtyhyfwxy));
        assertTrue(ScoreRoutes.orders(server).isEmpty());

        payYearlyPlan(vip);
        JSONObject order = ScoreRoutes.orders(server).get(0);
        assertEquals("年度会员", order.getString("title"));
        assertEquals(7840, order.getIntValue("totalAmount"));
        assertEquals("NOT_PAY", order.getString("status"));
        // An unpaid order changes neither the server record nor the app's copy of the account.
        assertFalse(server.accounts.get(app.accountInfo.id).vip);
        assertFalse(app.accountInfo.vip);
    }

    /** Only the payment provider's notice to the server (the test's own call) pays an order. */
    @Test
    public void ordersShowTheirStateAndAPaidPlanMakesTheAccountVip() {
        payYearlyPlan(openVip());
        UnifyOrderActivity orders = Robolectric.buildActivity(UnifyOrderActivity.class, new Intent(main, UnifyOrderActivity.class)).setup().get();
        // Waits for the one order and for the first refresh to end, so the status below comes from
        // loaded data.
        TestHost.waitUntil(() -> orders.orderAdapter.items.size() == 1 && !orders.refreshLayout.isRefreshing());
        assertEquals(orders.getString(R.string.lib_plugins_wzf), status(orders));

        // Marks the listed order paid on the server, using the id the list loaded.
        ScoreRoutes.confirmPayment(server, ((ItemModel) orders.orderAdapter.items.get(0)).id);
        orders.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(orders.refreshLayout, "mListener")).onRefresh();
        TestHost.waitUntil(() -> !orders.refreshLayout.isRefreshing());
        assertEquals(orders.getString(R.string.lib_plugins_yzf), status(orders));

        // The VIP screen fetches the account again when it opens.
        UnifyPayVipActivity vip = openVip();
        // The expiry text formatted with "" is the prefix that appears once the refetched account
        // is VIP.
        TestHost.waitUntil(() -> vip.vipInfoView.getText().toString().contains(vip.getString(R.string.lib_plugins_vipgqsj, "")));
        assertTrue(app.accountInfo.vip);
    }

    private static String status(UnifyOrderActivity orders) {
        // A null convertView makes the adapter inflate and bind row 0 afresh, so the status comes
        // from the adapter's current items.
        return ((TextView) orders.orderAdapter.getView(0, null, orders.orderListView).findViewById(R.id.tv_status)).getText().toString();
    }
}
