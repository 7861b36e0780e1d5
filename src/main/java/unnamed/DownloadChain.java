/*
 * Downloads a material list one item at a time. Each success stores its file at index, then
 * requests the next material with a fresh chain for index + 1, so at most one download is in
 * flight. After the last item the result callback gets null. A failure only shows the download
 * error and never reaches the result callback.
 */
package unnamed;

import com.garrolix.libs.android.plugins.activity.AdMediaMaterialLibrayActivity;

import java.io.File;
import java.util.List;

/**
 * Downloads the selected materials one after another, from index on, then hands over to the
 * result callback. A failure stops the chain with the download error.
 */
public final class DownloadChain implements DownloadListener {

    public final AdMediaMaterialLibrayActivity activity;
    public final int index;
    public final List<MaterialItem> materials;
    public final ResultCallback resultCallback;

    public DownloadChain(AdMediaMaterialLibrayActivity activity, int index, List<MaterialItem> materials, ResultCallback resultCallback) {
        this.activity = activity;
        this.index = index;
        this.materials = materials;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onSuccess(File file) {
        materials.get(index).file = file;
        int next = index + 1;
        // Example: with three materials, the chain at index 2 computes next = 3, which is not
        // below size 3, so it finishes.
        if (next < materials.size()) {
            activity.downloadMaterial(materials.get(next), false, new DownloadChain(activity, next, materials, resultCallback));
        } else {
            resultCallback.onSuccess(null);
        }
    }

    @Override
    public void onFailure(int code, Object response, String message) {
        // The chain ends here; no further material is requested.
        activity.showDownloadError(code, message);
    }
}
