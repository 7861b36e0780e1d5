/*
 * One class serves three callback roles on the VIP screen, and mode records which role an instance
 * was built for. Each entry point acts on the shared activity's fields without checking mode.
 * Plans arrive through onEntityList and become tappable rows via addOptions. Taps and pay-method
 * changes both end in activity.selectGoods, and onResult rebuilds the views once the account is
 * refreshed after payment. Results that arrive while the activity is finishing are ignored.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;
import com.garrolix.libs.android.plugins.pay.widgets.PaymentsLayout;

import java.util.List;

/**
 * The VIP screen's callbacks: 1 pay method changed, 2 the VIP plans arrived, 3 the account info
 * was refreshed.
 */
public final class PayVipCallback implements PaymentsLayout.OnPayMethodChangedListener, EntityListCallback, EntityCallback {

    public final UnifyPayVipActivity activity;
    public final int mode;

    public PayVipCallback(UnifyPayVipActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /** Mode 1: only Google Play can restore; the selection is priced again for the new method. */
    @Override
    public void onPayMethodChanged(String payMethod) {
        // The comparison ignores case, so "google_play" also shows the restore view.
        activity.restorePurchasesView.setVisibility("GOOGLE_PLAY".equalsIgnoreCase(payMethod) ? View.VISIBLE : View.GONE);
        // Reselecting the stored view and goods recomputes the selection for the new method; this
        // is skipped until a plan has been chosen.
        if (activity.selectedGoods != null) {
            activity.selectGoods(activity.selectedView, activity.selectedGoods);
        }
    }

    /** Mode 2: one option per plan, the first one selected. */
    @Override
    public void onEntityList(List<Entity> list, boolean success) {
        // A failed load leaves the rows as they were; only a successful one clears and rebuilds
        // them.
        if (!success || activity.isFinishing()) {
            return;
        }
        addOptions(activity.goodsGroup, list, (view, entity) -> activity.selectGoods(view, entity));
        if (!list.isEmpty()) {
            // Child 0 is the row addOptions just built for list.get(0), because the group was
            // emptied first.
            activity.selectGoods(activity.goodsGroup.getChildAt(0), list.get(0));
        }
    }

    /** Mode 3: the membership summary shows the refreshed account. */
    @Override
    public void onResult(Object msg, boolean success) {
        if (success && !activity.isFinishing()) {
            activity.initViews();
        }
    }

    /** What tapping an option does. */
    public interface OptionAction {
        void select(View view, Entity entity);
    }

    /** Fills group with one row (icon, title) per option; shared with the donation screen. */
    public static void addOptions(ViewGroup group, List<Entity> list, OptionAction action) {
        // Cleared first, so calling again replaces the rows instead of appending, and child i
        // matches list item i.
        group.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(group.getContext());
        for (Entity entity : list) {
            View row = inflater.inflate(R.layout.lib_plugins_item_pay_goods, group, false);
            ((TextView) row.findViewById(R.id.tv_info)).setText(entity.title);
            // Each lambda captures its own entity, so a tap passes that row and its entity to
            // action.
            row.setOnClickListener(v -> action.select(v, entity));
            group.addView(row);
        }
    }
}
