/*
 * Reports the outcome of restoring earlier purchases to a callback, as a status code and a payment
 * channel name.
 */
package unnamed;

import com.garrolix.billing.BillingService;

/**
 * Google Play payments: restoring the account's earlier purchases. A purchase is only reported;
 * the server decides about membership.
 */
public final class GooglePlayPayer {

    /**
     * Restored purchases would be reported to the server, which decides about membership; the
     * billing service finds none, which answers code 7.
     */
    public void restorePurchases(RestoreCallback callback) {
        // A non-empty result answers 0; the channel is always "GOOGLE_PLAY" and the third argument
        // is always null.
        callback.onResult(BillingService.restorePurchases().isEmpty() ? 7 : 0, "GOOGLE_PLAY", null);
    }
}
