/*
 * One callback class shared by three screens. mode tells which screen target is, and each method
 * casts target to that screen, so a mismatched mode and target throws ClassCastException.
 */
package unnamed;

import com.garrolix.libs.android.plugins.login.activity.UnifyScoreListActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyOrderActivity;

import java.util.List;

/**
 * List answers of the points and pay screens: 5 the orders, 8 a page of the points history, 9 the
 * mall's goods.
 */
public final class ListCallback implements EntityListCallback {
    public final int mode;
    public final Object target;

    public ListCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /** Mode 5: the recent orders. */
    public void onListResult(List<ItemModel> list, boolean success) {
        UnifyOrderActivity a = (UnifyOrderActivity) target;
        // The refresh spinner stops on both success and failure.
        a.refreshLayout.setRefreshing(false);
        if (success) {
            // Rows are replaced only on success, so a failed refresh keeps the orders already
            // shown.
            a.orderAdapter.items.clear();
            a.orderAdapter.items.addAll(list);
        }
        // Notified in both cases; on failure this just redraws the old rows.
        a.orderAdapter.notifyDataSetChanged();
    }

    /** Mode 8: a page of the points history. */
    public void onPageResult(PageResult result, boolean success) {
        ((UnifyScoreListActivity) target).onScoresLoaded(result, success);
    }

    /** Mode 8: the request could not be made. */
    public void onResult(Object result, boolean success) {
        ((UnifyScoreListActivity) target).onScoresLoaded(null, false);
    }

    /** Mode 9: the mall's goods. */
    @Override
    public void onEntityList(List<Entity> list, boolean success) {
        // On failure the goods adapter is left as it was.
        if (success) {
            ((UnifyScoreMallActivity) target).goodsAdapter.setItems(list);
        }
    }
}
