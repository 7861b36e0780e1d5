/*
 * Runs SelectDialogTask mode 3 against the given pick-file dialog.
 */
package unnamed;

/**
 * Mode 3: shows the pick-file dialog's selection count before it opens.
 */
public final class DialogTask implements Runnable {
    public final ItemSelectDialog dialog;
    public final int mode;

    public DialogTask(ItemSelectDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Runs synchronously on the calling thread, whatever this.mode holds.
        new SelectDialogTask(dialog, 3).run();
    }
}
