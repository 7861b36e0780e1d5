/*
 * Checks that both WeChat callback screens finish during onCreate. It also checks that the payment
 * screen forwards its exact launch intent to listeners registered with the PaymentManager
 * singleton.
 */
package com.garrolix.batchrename.android.wxapi;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PayResultListener;
import unnamed.PaymentManager;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    /**
     * A one-slot array lets the lambda record the intent it receives.
     */
    private final Intent[] received = new Intent[1];
    private final PayResultListener listener = intent -> received[0] = intent;

    @After
    public void tearDown() {
        // PaymentManager is a process-wide singleton, so the listener is removed even after a
        // failure, keeping it out of later tests.
        PaymentManager.getInstance().listeners.remove(listener);
    }

    /** The WeChat callbacks hand their intent on and close at once. */
    @Test
    public void callbacksPassTheirResultOnAndClose() {
        PaymentManager.getInstance().listeners.add(listener);
        Intent result = new Intent().putExtra("_wxapi_baseresp_errcode", -2);
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, result).create().get();
        assertTrue(pay.isFinishing());
        assertSame(result, received[0]);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create().get();
        assertTrue(entry.isFinishing());
    }
}
