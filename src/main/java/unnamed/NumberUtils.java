/*
 * Stateless helpers: getInt parses a trimmed field value with a fallback, and hideKeyboard closes
 * the input method for the view's window.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Small helpers for input fields: read a number from a field, hide the soft keyboard.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /** The field's text as an int, or def when it is empty or no number. */
    public static int getInt(EditText editText, int def) {
        try {
            // Trimming lets " 42 " parse as 42; input past int range, such as 3000000000, also
            // throws and falls back to def.
            return Integer.parseInt(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 asks for no extra hide conditions.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
