/*
 * Wraps a caller's DownloadListener for one material. On success it stores the file on the
 * material before passing it on. On the first failure it asks the activity to download the same
 * material again, with the backup flag set and the same listener. Only a callback created with
 * backup true reports the failure to the caller.
 */
package unnamed;

import com.garrolix.libs.android.plugins.activity.AdMediaMaterialLibrayActivity;

import java.io.File;

/**
 * Download of one material's stream. The file is kept on the material; a failed main URL is
 * retried with the backup URL before the listener hears of the failure.
 */
public final class DownloadCallback implements DownloadListener {

    public final AdMediaMaterialLibrayActivity activity;
    public final DownloadListener listener;
    public final MaterialItem materialItem;
    /**
     * True on the second attempt; it decides whether a failure is reported or retried.
     */
    public final boolean backup;

    public DownloadCallback(AdMediaMaterialLibrayActivity activity, DownloadListener listener, MaterialItem materialItem, boolean backup) {
        this.activity = activity;
        this.listener = listener;
        this.materialItem = materialItem;
        this.backup = backup;
    }

    @Override
    public void onSuccess(File file) {
        materialItem.file = file;
        listener.onSuccess(file);
    }

    @Override
    public void onFailure(int code, Object response, String message) {
        // A first attempt never reports failure itself; the retry goes out with backup true and
        // the caller's own listener.
        if (!backup) {
            activity.downloadMaterial(materialItem, true, listener);
        } else {
            listener.onFailure(code, response, message);
        }
    }
}
