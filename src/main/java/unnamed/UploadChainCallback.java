/*
 * One step of a sequential attachment-upload chain for the complaint screen. Each finished upload
 * either ends the chain through the caller's callback or appends its key and asks the activity to
 * upload again.
 */
package unnamed;

import com.garrolix.libs.android.plugins.activity.AdComplaintActivity;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Mode 1: the result of one attachment upload. A success adds the key and uploads the next file;
 * a failure ends the chain with ok false.
 */
public final class UploadChainCallback {

    public final AdComplaintActivity activity;
    /**
     * Collects the keys in upload order and is shared by every step of the chain.
     */
    public final ArrayList<String> uploadKeys;
    public final TreeSet<String> tmpFiles;
    public final CaptchaCallback callback;
    public final int mode;

    public UploadChainCallback(AdComplaintActivity activity, ArrayList<String> uploadKeys, TreeSet<String> tmpFiles, CaptchaCallback callback, int mode) {
        this.activity = activity;
        this.uploadKeys = uploadKeys;
        this.tmpFiles = tmpFiles;
        this.callback = callback;
        this.mode = mode;
    }

    public void onUploaded(String key, boolean ok) {
        if (!ok) {
            // Hands over the keys gathered so far, so the caller can see how far the chain got.
            callback.onComplete(uploadKeys, false);
            return;
        }
        uploadKeys.add(key);
        // Continues with the same file set and key list; ending the chain after the last file is
        // left to uploadFiles.
        activity.uploadFiles(tmpFiles, uploadKeys, callback);
    }
}
