/*
 * Callback used by DownloadCallback and DownloadChain for one download.
 */
package unnamed;

import java.io.File;

/**
 * Result of a file download, on the UI thread.
 */
public interface DownloadListener {

    void onSuccess(File file);

    void onFailure(int code, Object response, String message);
}
