/*
 * Builds a single-line EditText prefilled with the given text, cursor at the end, inside an
 * AlertDialog with OK and cancel. OK passes the raw, untrimmed text to the listener. Cancel has a
 * null listener, so it just closes the dialog and the listener is never called. Callers such as
 * RenameCallback and RedeemDialogListener trim and validate the text themselves.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.garrolix.batchrename.android.R;

/**
 * One-line text input dialog (file name, redeem code): OK hands the entered text to the listener.
 */
public final class RenameDialogs {

    /** Receives the text entered when the dialog's OK button is pressed. */
    public interface InputListener {
        void onInput(String text);
    }

    /**
     * There are no instances; only the static method is meant to be called.
     */
    private RenameDialogs() {
    }

    public static void showInputDialog(Activity activity, String title, String text, final InputListener listener) {
        final EditText input = new EditText(activity);
        input.setSingleLine(true);
        input.setText(text);
        // The cursor is put after the prefilled text, so typing appends to it rather than
        // replacing it.
        input.setSelection(input.length());
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(R.string.qd, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onInput(input.getText().toString());
                    }
                })
                .setNegativeButton(R.string.qx, null)
                .show();
    }
}
