/*
 * Launches the system picker through the given activity with a request code of its own. When
 * onActivityResult forwards the result, handleResult collects the returned URIs, keeps persistable
 * access to each and tells the activity through FilePickListener. The activity field must be set
 * before results arrive, and that activity must implement FilePickListener.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Opens the system document picker and hands its result to the activity (a FilePickListener):
 * show() picks a folder, pickFiles() picks files.
 */
public final class ActivityResultHelper {
    /**
     * These request codes tell handleResult which picker answered and that a result belongs to
     * this helper.
     */
    public static final int REQUEST_FOLDER = 1101;
    public static final int REQUEST_FILES = 1102;

    /**
     * Set by the caller and read by handleResult, while show and pickFiles use their argument
     * instead.
     */
    public Activity activity;

    public final void show(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // The read, write and persistable flags let the returned tree be kept after the app
        // restarts.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_FOLDER);
    }

    public final void pickFiles(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // Allows several files, which then come back in ClipData.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_FILES);
    }

    /**
     * Returns false for results of other requests.
     */
    public final boolean handleResult(int requestCode, int resultCode, Intent data) {
        // Request codes from other callers go back unhandled, so the activity can process them
        // itself.
        if (requestCode != REQUEST_FOLDER && requestCode != REQUEST_FILES) {
            return false;
        }
        // The cast fails with ClassCastException when the activity does not implement
        // FilePickListener.
        FilePickListener listener = (FilePickListener) activity;
        ArrayList uris = new ArrayList();
        // A cancel or missing data leaves the list empty, and the listener is still told, with
        // false.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            // A multiple selection returns ClipData, while a single pick returns only getData.
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        for (Object uri : uris) {
            // Each URI is tried on its own, so a failure on one does not stop the rest; failures
            // are only logged.
            try {
                // Keeps the access, so that the records screen can rename back later.
                activity.getContentResolver().takePersistableUriPermission((Uri) uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        // The first argument is true when at least one URI came back, and the third is true when
        // the folder picker answered.
        listener.onFilesPicked(uris.size() > 0, uris, requestCode == REQUEST_FOLDER);
        return true;
    }
}
