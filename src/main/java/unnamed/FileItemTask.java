/*
 * Posted to the UI thread to redraw exactly the row at index, leaving the rest of the list
 * untouched.
 */
package unnamed;

import com.garrolix.batchrename.android.activity.BrFileTimeActivity;

/**
 * Redraws a row of the time screen after it was renamed (0) or reverted (1).
 */
public final class FileItemTask implements Runnable {
    public final int mode;
    public final BrFileTimeActivity activity;
    public final int index;

    public FileItemTask(BrFileTimeActivity activity, int index, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        activity.adapter.notifyItemChanged(index);
    }
}
