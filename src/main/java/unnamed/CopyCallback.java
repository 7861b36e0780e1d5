/*
 * Callbacks for a copy from a URI to a temporary file: progress with bytes so far and the total,
 * completion with a success flag, or cancellation.
 */
package unnamed;

import java.io.File;

/**
 * Progress of {@link UriUtils#copyUriToFile}: called on the copying thread.
 */
public interface CopyCallback {
    void onCopyProgress(File tempFile, long current, long total);

    void onCopyDone(File tempFile, boolean success);

    void onCopyCancel();
}
