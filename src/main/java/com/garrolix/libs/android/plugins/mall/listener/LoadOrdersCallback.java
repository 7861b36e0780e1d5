/*
 * Receives the result of the order load and writes it straight into the activity's refresh layout
 * and adapter.
 */
package com.garrolix.libs.android.plugins.mall.listener;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.mall.bean.ScoreOrder;
import com.garrolix.libs.android.plugins.pay.activity.UnifyScoreMallOrderActivity;

import java.util.List;

/** Puts the loaded points-mall orders in the list and stops the refresh spinner. */
public final class LoadOrdersCallback {

    public final UnifyScoreMallOrderActivity activity;

    public LoadOrdersCallback(UnifyScoreMallOrderActivity activity) {
        this.activity = activity;
    }

    public void onOrders(List<ScoreOrder> orders, boolean success) {
        // Cleared first, so the spinner also stops on failure.
        activity.refreshLayout.setRefreshing(false);
        if (!success) {
            // On failure the list keeps its previous rows.
            activity.showToast(R.string.lib_plugins_czcxcw);
            return;
        }
        // Replaces the rows rather than appending, so each refresh shows the latest result without
        // duplicates.
        activity.adapter.items.clear();
        activity.adapter.items.addAll(orders);
        activity.adapter.notifyDataSetChanged();
    }
}
