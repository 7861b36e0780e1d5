/*
 * Checks exchanging goods for points in the points mall, and the order history it links to,
 * against an in-process API server. setUp finds the server record of the app's account and waits
 * until the mall has bound a holder at position 1, since the tests tap tiles 0 and 1. exchange
 * takes one tile through the cart screen: it waits for the goods to load, fills the delivery form,
 * enters the region through its dialog, then pays. Results arrive asynchronously, so callers wait
 * on dialogs and toasts before reading the account's score.
 */
package com.garrolix.libs.android.plugins.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.TestHost;
import com.garrolix.batchrename.android.activity.BrMainActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyScoreMallOrderActivity;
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
import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class UnifyScoreMallActivityTest {
    private ApiServer server;
    private ServerAccount account;
    private UnifyScoreMallActivity mall;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        BrMainActivity main = TestHost.start();
        account = server.accounts.get(((AppContext) main.getApplication()).accountInfo.id);
        mall = Robolectric.buildActivity(UnifyScoreMallActivity.class, new Intent(main, UnifyScoreMallActivity.class)).setup().get();
        TestHost.waitUntil(() -> mall.goodsList.findViewHolderForAdapterPosition(1) != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps a goods tile, fills the delivery form (the region through its dialog) and pays with points. */
    private UnifyScoreMallCartActivity exchange(int position) {
        mall.goodsList.findViewHolderForAdapterPosition(position).itemView.performClick();
        UnifyScoreMallCartActivity cart = Robolectric.buildActivity(UnifyScoreMallCartActivity.class,
                shadowOf(mall).getNextStartedActivity()).setup().get();
        // cart.goods is filled by a request, so the form is used only once it is non-null.
        TestHost.waitUntil(() -> cart.goods != null);
        cart.nameEdit.setText("张三");
        cart.cellEdit.setText("13800000003");
        cart.addressEdit.setText("人民路1号");
        cart.regionView.performClick();
        // The region is chosen through this dialog, not typed into regionView; its three fields
        // are filled and then confirmed.
        AlertDialog region = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) region.findViewById(R.id.et_province)).setText("浙江省");
        ((EditText) region.findViewById(R.id.et_city)).setText("杭州市");
        ((EditText) region.findViewById(R.id.et_county)).setText("西湖区");
        region.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // regionView gets its text only after the positive button; waiting for it means the form
        // is complete before pay is pressed.
        TestHost.waitUntil(() -> cart.regionView.getText().length() > 0);
        cart.payButton.performClick();
        return cart;
    }

    @Test
    public void exchangeTakesPointsAndShowsInTheMallOrders() {
        // 400 points before exchanging tile 0 leave 100 after, so that goods costs 300.
        account.changeScore(400, "SIGN_IN", "签到");
        UnifyScoreMallCartActivity cart = exchange(0);
        assertEquals("数据线", cart.titleView.getText().toString());
        UnifyLoginActivityTest.waitForDialog(cart.getString(R.string.lib_plugins_dhcgqddfh));
        assertEquals(100, account.score);
        // The province typed into the region dialog is cached in preferences under
        // CACHE_DELIVER_PROVINCE.
        assertEquals("浙江省", AppPreferences.get(cart).getString("CACHE_DELIVER_PROVINCE"));

        // The mall's orders button opens the points-mall order history.
        mall.ordersButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        mall.ordersButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        UnifyScoreMallOrderActivity orders = Robolectric.buildActivity(UnifyScoreMallOrderActivity.class,
                shadowOf(mall).getNextStartedActivity()).setup().get();
        // The single exchange appears as one order whose status text is lib_plugins_dfh.
        TestHost.waitUntil(() -> orders.adapter.items.size() == 1);
        TextView status = orders.adapter.getView(0, null, orders.listView).findViewById(R.id.tv_status);
        assertEquals(orders.getString(R.string.lib_plugins_dfh), status.getText().toString());
    }

    @Test
    public void tooFewPointsAreRefused() {
        account.changeScore(400, "SIGN_IN", "签到");
        // Tile 1 costs more than 400 points, so the refusal toast shows, the score stays 400 and
        // the only score record is the sign-in credit added above.
        UnifyScoreMallCartActivity cart = exchange(1);
        TestHost.waitUntil(() -> cart.getString(R.string.lib_plugins_jfbz).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(400, account.score);
        assertTrue(account.scoreRecords.size() == 1);
    }
}
