/*
 * CopyCallback of the welcome screen's text-file copy. Each event is posted to the activity's UI
 * thread: progress text while copying, then the reader on success or the main screen on failure or
 * cancel.
 */
package unnamed;

import com.garrolix.batchrename.android.activity.BrWelcomeReadTxtActvity;

import java.io.File;

/**
 * Copy of a viewed text file into the cache: shows the progress on the welcome screen, then opens
 * the copy in the reader (or the main screen when the copy failed).
 */
public final class TxtCopyCallback implements CopyCallback {
    public final BrWelcomeReadTxtActvity activity;

    public TxtCopyCallback(BrWelcomeReadTxtActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onCopyProgress(File tempFile, long current, long total) {
        // Called once per chunk read. With an unknown size the text reads like "65536/-1", because
        // the total is -1.
        activity.runOnSafeUiThread(new DispatchRunnable(4, this, current + "/" + total));
    }

    @Override
    public void onCopyDone(File tempFile, boolean success) {
        activity.runOnSafeUiThread(() -> {
            if (success) {
                // Opened only on success; UriUtils.copyUriToFile has already deleted the file on
                // failure.
                activity.openTextFile(tempFile.getAbsolutePath());
            } else {
                activity.startMainActivity(null, null);
            }
        });
    }

    @Override
    public void onCopyCancel() {
        // Cancel ends like a failed copy.
        activity.runOnSafeUiThread(() -> activity.startMainActivity(null, null));
    }
}
