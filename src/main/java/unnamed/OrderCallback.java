/*
 * Handles the reply to an order-creation request. It closes the progress dialog, then stops with
 * an error message if creation failed. Otherwise it pays the order with the method currently
 * chosen in the screen's payments layout. A failed payment shows a message and stops. A successful
 * one shows success, and in mode 1 it asks for fresh account info, whose result goes to a
 * PayVipCallback in mode 3.
 */
package unnamed;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;
import com.garrolix.libs.android.plugins.pay.widgets.PaymentsLayout;

import java.util.HashMap;

/**
 * Pays a newly created order: 1 a VIP plan (the account info is then refreshed), 2 a mall item,
 * 3 a donation. The order only counts once the billing service reports it paid.
 */
public final class OrderCallback implements ItemModelCallback {

    public final PluginBaseActivity activity;
    /** Price in cents that the screen showed. */
    public final int amount;
    public final Long goodsId;
    public final Long planId;
    public final int mode;
    /** Extra order fields the screen adds (delivery details, message). */
    public final HashMap<String, Object> params = new HashMap<>();

    public OrderCallback(PluginBaseActivity activity, int amount, Long goodsId, Long planId, int mode) {
        this.activity = activity;
        this.amount = amount;
        this.goodsId = goodsId;
        this.planId = planId;
        this.mode = mode;
    }

    public String getPayMethod() {
        // Read live from the view with id pl_payments, so the activity's layout must contain that
        // PaymentsLayout.
        return ((PaymentsLayout) activity.findViewById(R.id.pl_payments)).getPayMethod();
    }

    @Override
    public void onEntityResult(ItemModel order, boolean success) {
        PluginBaseActivity a = activity;
        // Dismissed first so the dialog closes on every outcome.
        a.dismissDialogSafely();
        if (!success) {
            a.showMessage(1, a.getString(R.string.lib_plugins_cjddsb));
            return;
        }
        // The pay method is read again here, so it is whatever the layout shows when the order
        // comes back.
        if (!PaymentManager.getInstance().pay(getPayMethod(), order)) {
            a.showMessage(1, a.getString(R.string.lib_plugins_zfwwc));
            return;
        }
        a.showMessage(0, a.getString(R.string.lib_plugins_zfcg));
        if (mode == 1) {
            // This cast requires any mode 1 instance to be built with a UnifyPayVipActivity.
            LoginManager.getInstance().fetchAccountInfo(a.app, new PayVipCallback((UnifyPayVipActivity) a, 3));
        }
    }
}
