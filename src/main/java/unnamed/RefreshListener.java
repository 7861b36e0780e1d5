/*
 * Routes a pull-to-refresh gesture to one of two screens, chosen by mode. Mode 0 casts activity to
 * the order screen and reloads its orders. Any other mode treats it as the push-message screen and
 * restarts its list from the beginning. The stored activity must match the mode, or the cast
 * throws ClassCastException.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrolix.libs.android.plugins.login.activity.UnifyPushMessageActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyOrderActivity;

/**
 * Pull-to-refresh of the lists: 0 reloads the orders, 1 reloads the messages from the newest.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final Object activity;
    public final int mode;

    public RefreshListener(Object activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onRefresh() {
        if (mode == 0) {
            ((UnifyOrderActivity) activity).loadOrders();
        } else {
            // lastMessageTime goes back to its starting value and the list is emptied and redrawn
            // before loadMessages, so the load starts over rather than appending to the old rows.
            UnifyPushMessageActivity a = (UnifyPushMessageActivity) activity;
            a.lastMessageTime = 9718024546000L;
            a.messages.clear();
            a.adapter.notifyDataSetChanged();
            a.loadMessages();
        }
    }
}
