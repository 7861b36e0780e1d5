/*
 * Click listener for the VIP screen that runs one action per mode on the activity: opening
 * configured URLs, restoring purchases, customer service, a help dialog, or placing an order after
 * its checks pass.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyKefuActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

/**
 * Clicks on the VIP screen: 0 user agreement, 1 membership agreement, 2 restore purchases,
 * 3 customer service, 4 payment help, 5 privileges, 6 pay.
 */
public final class VipClickListener implements View.OnClickListener {

    public final UnifyPayVipActivity activity;
    public final int mode;

    public VipClickListener(UnifyPayVipActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        UnifyPayVipActivity a = activity;
        switch (mode) {
            case 0:
                a.openUrl(a.app.config.getString("user_agreement_url"));
                return;
            case 1:
                a.openUrl(a.app.config.getString("vip_agreement_url"));
                return;
            case 2:
                a.restorePurchase();
                return;
            case 3:
                // Opens the customer service screen.
                a.startActivity(new Intent(a, UnifyKefuActivity.class));
                return;
            case 4:
                // Title, message and button text come from string resources, with no button
                // listener.
                a.showMessageDialog(a.getString(R.string.lib_plugins_zfydwt), a.getString(R.string.lib_plugins_rgzfydwtqlxzxkf), a.getString(R.string.lib_common_qd), null);
                return;
            case 5:
                a.openUrl(a.app.vipPrivilegesUrl);
                return;
            // Mode 6 and any value not listed above reach this branch.
            default:
                // Paying needs an account, the agreement when it is shown, a plan and a method.
                if (a.app.isGuest()) {
                    // A guest is sent to login before any other check runs.
                    LoginManager.getInstance().openLoginActivity(a);
                    return;
                }
                // The agreement box matters only while agreementEnabled is set.
                if (a.agreementEnabled && !a.agreementCheckBox.isChecked()) {
                    a.showToast(R.string.lib_plugins_qxtyhyfwxy);
                    return;
                }
                Entity goods = a.selectedGoods;
                if (goods == null) {
                    a.showToast(R.string.lib_plugins_qxzhytc);
                    return;
                }
                // Each check returns after its toast, so only the first failing one shows.
                if (a.paymentsLayout.getPayMethod() == null) {
                    a.showToast(R.string.lib_plugins_zbzczzzffs);
                    return;
                }
                // The price is the discounted amount: an amount of 3000 with discount 80 gives
                // 3000 * 80 / 100 = 2400.
                a.createOrder(goods.goodsId, goods.id, goods.amount * goods.discount / 100);
        }
    }
}
