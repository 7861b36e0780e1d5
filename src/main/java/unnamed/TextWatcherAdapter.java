/*
 * TextWatcher that redraws a dialog's preview after each edit. The mode picks which dialog type
 * the stored Object is cast to.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Redraws a dialog's preview on every edit: 0 the serial dialog, 1 the size dialog.
 */
public final class TextWatcherAdapter implements TextWatcher {
    public final Object dialog;
    public final int mode;

    public TextWatcherAdapter(Object dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    /**
     * Only the finished text matters, so the two earlier callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Also fires for programmatic setText. Every mode other than 0 casts to DemoTextDialog,
        // and a dialog of the other type throws ClassCastException.
        if (mode == 0) {
            ((DemoWatermarkDialog) dialog).updateText();
        } else {
            ((DemoTextDialog) dialog).refreshDemo();
        }
    }
}
