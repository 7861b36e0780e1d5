/*
 * Bridges a download to playback. On success it closes the progress dialog, stores the downloaded
 * file on the material item, and hands the item and its play view to the screen's playMaterial. On
 * failure it passes the error code and message to showDownloadError.
 */
package unnamed;

import android.widget.TextView;

import com.garrolix.libs.android.plugins.activity.AdMediaMaterialLibrayActivity;

import java.io.File;

/**
 * Plays a material once its stream has been downloaded.
 */
public final class PlayAfterDownloadListener implements DownloadListener {

    public final AdMediaMaterialLibrayActivity activity;
    public final MaterialItem materialItem;
    public final TextView view;

    public PlayAfterDownloadListener(AdMediaMaterialLibrayActivity activity, MaterialItem materialItem, TextView view) {
        this.activity = activity;
        this.materialItem = materialItem;
        this.view = view;
    }

    @Override
    public void onSuccess(File file) {
        activity.dismissDialogSafely();
        // Set before playMaterial is called, so playback reads the fresh download.
        materialItem.file = file;
        AdMediaMaterialLibrayActivity.playMaterial(activity, materialItem, view);
    }

    @Override
    public void onFailure(int code, Object response, String message) {
        activity.showDownloadError(code, message);
    }
}
