/*
 * Runnable that guards another task with a network check.
 */
package unnamed;

import com.garrolix.batchrename.android.activity.BatchRenameBaseActivity;

/**
 * Mode 0: runs the task when the device is online, else shows the network error dialog.
 */
public final class WrappedTask implements Runnable {
    public final int mode;
    public final BatchRenameBaseActivity activity;
    public final Runnable task;

    public WrappedTask(int mode, BatchRenameBaseActivity activity, Runnable task) {
        this.mode = mode;
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void run() {
        // Connectivity is checked when the task runs, not when it is built. The task runs on the
        // caller's thread.
        if (activity.isNetworkDisconnected()) {
            activity.showNetworkErrorDialog();
        } else {
            task.run();
        }
    }
}
