/*
 * Click handler for the serial dialog's buttons. The save path shows progress, then queues a
 * RenameTask on BackgroundExecutor with the two numeric inputs and the prefix and suffix flags.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * 0 closes the serial dialog; 1 numbers the new names with its settings (RenameTask mode 0), then
 * closes it.
 */
public final class DemoDialogButtonListener implements View.OnClickListener {
    public final DemoWatermarkDialog dialog;
    public final int mode;

    public DemoDialogButtonListener(DemoWatermarkDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 1) {
            dialog.presenter.showProgressDialog();
            // The second input is read first, with fallback 1, then the first input with fallback
            // 0; the task receives them in that order.
            BackgroundExecutor.execute(new RenameTask(dialog.presenter, NumberUtils.getInt((EditText) dialog.secondInput, 1),
                    NumberUtils.getInt((EditText) dialog.firstInput, 0), dialog.prefixEnabled, dialog.suffixEnabled, 0));
        }
        // Runs in both modes, so the dialog also closes after saving.
        dialog.dismiss();
    }
}
