/*
 * Gives the app its own dialog builder type, which behaves exactly like AppCompat's
 * AlertDialog.Builder for the given context.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's dialog builder (AppCompat's).
 */
public final class AlertDialogBuilder extends AlertDialog.Builder {
    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
