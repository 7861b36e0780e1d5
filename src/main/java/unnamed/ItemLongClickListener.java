/*
 * Long-press handler for the message centre list that confirms, then deletes, one message.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyPushMessageActivity;

/**
 * Long press on a message of the message centre: deletes it after a confirmation.
 */
public final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final UnifyPushMessageActivity activity;

    public ItemLongClickListener(UnifyPushMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        final UnifyPushMessageActivity a = activity;
        // Positions past the end of messages return false, so the press is not consumed.
        if (position >= a.messages.size()) {
            return false;
        }
        // The message object is captured now, so the delete below removes this message even if the
        // list shifts while the dialog is open.
        final PushMessage message = (PushMessage) a.messages.get(position);
        a.showConfirmDialog(R.string.lib_plugins_scxx, R.string.lib_plugins_scxxts, R.string.qd, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The row leaves the database and the in-memory list, the list is redrawn, and
                // then the app saves.
                AppContext app = AppContext.instance;
                app.dbHelper.delete(message.id);
                a.messages.remove(message);
                a.adapter.notifyDataSetChanged();
                app.save();
            }
        }, R.string.qx);
        // true consumes the long press, so no plain click follows it.
        return true;
    }
}
