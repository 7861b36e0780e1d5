/*
 * Shows the selected product's store price, taken from a map keyed by product id, on the VIP or
 * donation screen. The work is posted to the main thread, so the method can be called from any
 * thread. The selection is checked again at that point.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.libs.android.plugins.pay.activity.UnifyDonateActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import java.util.Locale;
import java.util.Map;

/**
 * Store price of the selected product: 16 on the VIP screen, 12 on the donation screen. The store
 * price replaces the placeholder; without one the local price comes back.
 */
public final class ProductQueryCallback {

    public final int mode;
    public final PluginBaseActivity activity;
    public final String productId;

    public ProductQueryCallback(int mode, PluginBaseActivity activity, String productId) {
        this.mode = mode;
        this.activity = activity;
        this.productId = productId;
    }

    public void onProducts(Map<String, String> prices) {
        // Runs after selectGoods has stored the selection.
        new Handler(Looper.getMainLooper()).post(() -> {
            Entity selected = mode == 16 ? ((UnifyPayVipActivity) activity).selectedGoods : ((UnifyDonateActivity) activity).selectedGoods;
            // A stale answer for an earlier selection, or no selection at all, leaves the shown
            // price untouched.
            if (selected == null || !productId.equals(selected.productId)) {
                return;
            }
            String price = prices.get(productId);
            if (price == null) {
                JSONObject extras = activity.app.config;
                // A missing config or currency_mark falls back to a default mark.
                String currencyMark = extras == null ? null : extras.getString("currency_mark");
                if (StringUtils.isEmpty(currencyMark)) {
                    currencyMark = "\uffe5";
                }
                // The local price divides by 100 twice. For example, amount 1200 with discount 80
                // gives 1200*80/100 = 960, shown as 9.60 after the currency mark.
                price = String.format(Locale.ENGLISH, Strings.concat(currencyMark, "%.2f"), selected.amount * selected.discount / 100 * 1.0f / 100);
            }
            // Mode 16 writes to the VIP screen's moneyView; any other mode writes to the donation
            // screen's moneyInput.
            if (mode == 16) {
                ((UnifyPayVipActivity) activity).moneyView.setText(price);
            } else {
                ((UnifyDonateActivity) activity).moneyInput.setText(price);
            }
        });
    }
}
