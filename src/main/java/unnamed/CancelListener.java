/*
 * Listens for a dialog being cancelled and does nothing, whatever its mode, so a cancel leaves the
 * screen's state as it was.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Cancel listener of the rule and pick dialogs (modes 0 to 6). These dialogs are not cancelable
 * and close through their own buttons, so a cancel has nothing to undo.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int mode;

    public CancelListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
