/*
 * On creation or on a new intent, this activity forwards the intent to every non-null
 * PayResultListener held by the shared PaymentManager, in list order, and then finishes.
 */
package com.garrolix.batchrename.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import unnamed.PayResultListener;
import unnamed.PaymentManager;

public class WXPayEntryActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PaymentManager paymentManager = PaymentManager.getInstance();
        Intent intent = getIntent();
        ArrayList listeners = paymentManager.listeners;
        // The size is read once before the loop, so listeners added during dispatch are not
        // reached.
        int size = listeners.size();
        int i = 0;
        while (i < size) {
            Object item = listeners.get(i);
            i++;
            PayResultListener listener = (PayResultListener) item;
            if (listener != null) {
                listener.onPayResult(intent);
            }
        }
        finish();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent instead of the launch
        // one.
        setIntent(intent);
        ArrayList listeners = PaymentManager.getInstance().listeners;
        int size = listeners.size();
        int i = 0;
        while (i < size) {
            Object item = listeners.get(i);
            i++;
            PayResultListener listener = (PayResultListener) item;
            if (listener != null) {
                listener.onPayResult(intent);
            }
        }
        finish();
    }
}
