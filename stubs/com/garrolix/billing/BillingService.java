/*
 * Stand-in for the payment SDKs (WeChat Pay, Alipay, Google Play billing), which are not rebuilt:
 * every payment answers unpaid, a restore finds no purchase and a store price query finds no price.
 * Only a test's own call to setPaidForTests(true) makes payments answer paid.
 */
package com.garrolix.billing;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class BillingService {

    private static volatile boolean paid = false;

    private BillingService() {
    }

    /** Test hook: whether the next payments answer paid. */
    public static void setPaidForTests(boolean value) {
        paid = value;
    }

    /** Pays an order through the given method; true only when paid. */
    public static boolean pay(String payMethod, String orderNo, String productId) {
        return paid;
    }

    /** Purchases the store would restore: none. */
    public static List<String> restorePurchases() {
        return Collections.emptyList();
    }

    /** Store prices by product id: none. */
    public static Map<String, String> queryPrices(List<String> productIds) {
        return Collections.emptyMap();
    }
}
