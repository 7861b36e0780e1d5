/*
 * Connects the order screen's pull gesture to its loader, so each pull calls the same load method
 * again.
 */
package com.garrolix.libs.android.plugins.mall.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrolix.libs.android.plugins.pay.activity.UnifyScoreMallOrderActivity;

/** Pull-to-refresh of the points-mall orders: loads them again. */
public final class RefreshOrdersListener implements SwipeRefreshLayout.OnRefreshListener {

    public final UnifyScoreMallOrderActivity activity;

    public RefreshOrdersListener(UnifyScoreMallOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Each pull starts a new load, even if an earlier one has not returned.
        activity.loadLastYearOrders();
    }
}
