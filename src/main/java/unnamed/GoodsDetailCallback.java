/*
 * Handles the two server answers the points-mall cart screen waits on: loading the goods, and
 * exchanging them for points. Both answers first close the screen's progress dialog and then
 * change only the activity's state and UI, so the activity must still be alive when they arrive.
 */
package unnamed;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreMallCartActivity;

/** The cart's server answers: the goods details, and the result of exchanging for points. */
public final class GoodsDetailCallback implements EntityStatusCallback {

    /**
     * The cart screen that every answer updates; it is held for the life of the callback.
     */
    public final UnifyScoreMallCartActivity activity;

    public GoodsDetailCallback(UnifyScoreMallCartActivity activity) {
        this.activity = activity;
    }

    /** Shows the goods, or closes the cart when they could not be loaded. */
    @Override
    public void onEntityResult(Entity entity, boolean success) {
        // The dialog is closed before either branch, so it never stays open after a failed load.
        activity.dismissDialogSafely();
        if (!success) {
            activity.showToast(R.string.lib_plugins_czcxcw);
            // The screen cannot work without goods, so a failed load closes it; the return keeps
            // bindGoods from running on goods that were never set.
            activity.finish();
            return;
        }
        // The entity must be stored before bindGoods runs, because bindGoods reads it from the
        // activity field.
        activity.goods = entity;
        activity.bindGoods();
    }

    /** Exchange result; the server's checks decide the message (points, stock). */
    @Override
    public void onEntityResultWithStatus(int status, ItemModel order, boolean success) {
        activity.dismissDialogSafely();
        // The order argument is never read; success shows a message dialog whose button has a null
        // listener.
        if (success) {
            activity.showMessageDialog(activity.getString(R.string.lib_plugins_dhcg), activity.getString(R.string.lib_plugins_dhcgqddfh),
                    activity.getString(R.string.lib_common_qd), null);
            return;
        }
        // 100041 picks lib_plugins_jfbz and 100042 picks lib_plugins_kcbz; any other status,
        // including 0, falls back to lib_plugins_dhsb.
        int message = status == 100041 ? R.string.lib_plugins_jfbz : status == 100042 ? R.string.lib_plugins_kcbz : R.string.lib_plugins_dhsb;
        activity.showMessage(1, activity.getString(message));
    }
}
