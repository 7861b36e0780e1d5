/*
 * UI task posted after a failed rename on the suffix screen. It marks the row when needed, redraws
 * it and shows the error message.
 */
package unnamed;

import com.garrolix.batchrename.android.activity.BrSuffixNameActivity;

/**
 * Renaming a row's file (code 0) or renaming it back (code 1) failed with this message.
 */
public final class SuffixItemTask implements Runnable {
    public final BrSuffixNameActivity activity;
    public final int index;
    public final String message;
    public final int code;

    public SuffixItemTask(BrSuffixNameActivity activity, int index, String message, int code) {
        this.activity = activity;
        this.index = index;
        this.message = message;
        this.code = code;
    }

    @Override
    public final void run() {
        // A negative index means no particular row, so only the message is shown.
        if (index >= 0) {
            // The status is written before notifyItemChanged so the redraw reads it. Code 1 only
            // redraws the row.
            if (code == 0) {
                ((RenameItem) activity.adapter.items.get(index)).status = 3;
            }
            activity.adapter.notifyItemChanged(index);
        }
        activity.showMessage(1, message);
    }
}
