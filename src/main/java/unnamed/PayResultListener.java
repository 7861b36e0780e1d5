/*
 * Implementations are kept in PaymentManager.listeners so they can be given a payment result.
 */
package unnamed;

import android.content.Intent;

/**
 * Receives the payment result intent that WXPayEntryActivity is started with.
 */
public interface PayResultListener {
    void onPayResult(Intent intent);
}
