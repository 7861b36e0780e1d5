/*
 * Loads message-centre pages with a time cursor. Mode 0 queries messages older than
 * lastMessageTime in the background. On the UI thread it then appends them, moves the cursor and
 * decides whether more may follow. isLoading, lastMessageTime and messages are shared with the
 * activity.
 */
package unnamed;

import com.garrolix.libs.android.plugins.login.activity.UnifyPushMessageActivity;

import java.util.List;

/**
 * Work of the message centre. 0 (background) loads the next page of messages older than
 * lastMessageTime and shows it; 1 and 2 (delayed after a resume) show the ad under the list.
 */
public final class PushMessageTask implements Runnable {
    /**
     * Also the test for more pages: only a page of exactly 20 keeps isLoading true.
     */
    public static final int PAGE_SIZE = 20;

    public final UnifyPushMessageActivity activity;
    public final int mode;

    public PushMessageTask(UnifyPushMessageActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        final UnifyPushMessageActivity a = activity;
        if (mode != 0) {
            if (!a.isFinishing()) {
                a.showBannerAd(a.footerLayout);
            }
            return;
        }
        // Cleared before the query, so the flag stays false until the UI step sets it from the
        // page size.
        a.isLoading = false;
        final List<PushMessage> page = AppContext.instance.dbHelper.queryBefore(a.lastMessageTime, PAGE_SIZE);
        a.runOnSafeUiThread(new Runnable() {
            @Override
            public void run() {
                a.messages.addAll(page);
                if (page.size() > 0) {
                    // The page's last message becomes the new cursor. An empty page keeps the old
                    // cursor and leaves isLoading false.
                    a.lastMessageTime = page.get(page.size() - 1).time;
                }
                // A full page means there may be more; the list asks for them when it reaches the end.
                a.isLoading = page.size() == PAGE_SIZE;
                a.adapter.notifyDataSetChanged();
                a.refreshLayout.setRefreshing(false);
                a.dismissDialogSafely();
            }
        });
    }

    /** A tapped message: marked read, and its link (if any) opened. */
    public static void openMessage(UnifyPushMessageActivity a, int position) {
        // Positions outside the list are ignored rather than throwing.
        if (position < 0 || position >= a.messages.size()) {
            return;
        }
        PushMessage message = (PushMessage) a.messages.get(position);
        if (!message.read) {
            AppContext app = AppContext.instance;
            // Both the database row and the in-memory copy are marked, so the read state survives
            // a reload.
            app.dbHelper.markRead(message.id);
            message.read = true;
            app.save();
            a.adapter.notifyDataSetChanged();
        }
        if (StringUtils.isNotEmpty(message.actionUrl)) {
            // A message with a null or empty actionUrl is only marked read.
            a.openUrl(message.actionUrl);
        }
    }
}
