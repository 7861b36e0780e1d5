/*
 * Bridge between loading the bucket configuration for one file and the upload chain. It starts the
 * file's upload, or reports that file as failed.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

/**
 * Mode 1: the bucket configuration for one attachment arrived (or not); with it the file is
 * uploaded, without it the upload counts as failed.
 */
public final class UploadResultCallback {

    public final int mode;
    public final UploadChainCallback uploadCallback;
    public final File file;

    public UploadResultCallback(int mode, UploadChainCallback uploadCallback, File file) {
        this.mode = mode;
        this.uploadCallback = uploadCallback;
        this.file = file;
    }

    public void onConfigLoaded(boolean ok, JSONObject config, String message) {
        // The message is not used. Both a failed load and a missing config end the whole chain
        // through onUploaded, so no later file is uploaded.
        if (ok && config != null) {
            // The uploader reports the resulting key to the chain callback.
            FileUploader.upload(config, file, uploadCallback);
        } else {
            uploadCallback.onUploaded(null, false);
        }
    }
}
