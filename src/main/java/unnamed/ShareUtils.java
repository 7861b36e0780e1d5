/*
 * Opens the system chooser for an ACTION_SEND intent of the given type. Text and a content Uri are
 * added only when they are not null.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The system share sheet for a text and/or a file Uri.
 */
public final class ShareUtils {
    private ShareUtils() {
    }

    public static void share(Activity activity, String text, Uri stream, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (stream != null) {
            intent.putExtra(Intent.EXTRA_STREAM, stream);
            // The read grant lets the chosen app open stream; without it, that app could not read
            // a content Uri owned by this app.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // If starting the chooser fails, the exception is caught and only printed, so the caller
        // gets no signal.
        try {
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
