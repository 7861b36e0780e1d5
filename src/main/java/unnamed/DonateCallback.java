/*
 * One class serves three roles on the donation screen; the role depends on where an instance is
 * registered, and mode is not read. When the options arrive, it fills the goods group with one
 * clickable view per option and preselects the first. A change of pay method re-applies the
 * current selection. The pay button checks that an amount and a method are chosen, then creates an
 * order through PaymentManager with an OrderCallback that carries the discounted price and the
 * trimmed message.
 */
package unnamed;

import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.pay.activity.UnifyDonateActivity;
import com.garrolix.libs.android.plugins.pay.widgets.PaymentsLayout;

import java.util.List;

/**
 * The donation screen's callbacks: 0 pay method changed, 1 the donation options arrived, 2 the
 * pay button.
 */
public final class DonateCallback implements PaymentsLayout.OnPayMethodChangedListener, EntityListCallback, View.OnClickListener {

    public final UnifyDonateActivity activity;
    public final int mode;

    public DonateCallback(UnifyDonateActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onPayMethodChanged(String payMethod) {
        // Nothing is re-applied before an option has been chosen.
        if (activity.selectedGoods != null) {
            activity.selectGoods(activity.selectedView, activity.selectedGoods);
        }
    }

    @Override
    public void onEntityList(List<Entity> list, boolean success) {
        activity.dismissDialogSafely();
        // The progress dialog is closed before this check, so it also closes on failure and when
        // the screen is finishing.
        if (!success || activity.isFinishing()) {
            return;
        }
        PayVipCallback.addOptions(activity.goodsGroup, list, (view, entity) -> activity.selectGoods(view, entity));
        if (!list.isEmpty()) {
            // An empty list leaves nothing selected, and the pay button then asks the user to
            // choose an amount.
            activity.selectGoods(activity.goodsGroup.getChildAt(0), list.get(0));
        }
    }

    /** Creates the donation order with the message, then pays it. */
    @Override
    public void onClick(View view) {
        UnifyDonateActivity a = activity;
        Entity goods = a.selectedGoods;
        if (goods == null) {
            a.showToast(R.string.lib_plugins_qxzzzje);
            return;
        }
        if (a.paymentsLayout.getPayMethod() == null) {
            a.showToast(R.string.lib_plugins_zbzczzzffs);
            return;
        }
        // The price is amount times discount divided by 100: amount 1000 with discount 80 gives
        // 800.
        OrderCallback callback = new OrderCallback(a, goods.amount * goods.discount / 100, goods.goodsId, goods.id, 3);
        callback.params.put("remark", a.messageInput.getText().toString().trim());
        a.showProgressDialog(R.string.lib_plugins_ckzfjg);
        PaymentManager.getInstance().createOrder(a.app, goods.goodsId, goods.id, callback);
    }
}
