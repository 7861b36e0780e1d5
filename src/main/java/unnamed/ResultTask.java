/*
 * Finishes the crop flow once saving the cropped image has ended, and the saved flag decides the
 * outcome.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.common.imagepicker.activity.CropImageActivity;

/**
 * Kind 2: the end of a crop. A saved image finishes with RESULT_OK and KEY_IMAGE_OUT_PATH; a
 * failure shows a message and keeps the screen open.
 */
public final class ResultTask implements Runnable {
    public final int kind;
    public final CropImageActivity activity;
    /**
     * Whether the image was written; when it is false, outputFile is never read.
     */
    public final boolean saved;

    public ResultTask(int kind, CropImageActivity activity, boolean saved) {
        this.kind = kind;
        this.activity = activity;
        this.saved = saved;
    }

    @Override
    public void run() {
        if (!saved) {
            activity.showMessage(1, activity.getString(R.string.lib_common_bctpsb));
            return;
        }
        Intent data = new Intent();
        // The caller reads the cropped image's absolute path from this extra, so outputFile must
        // be set before a successful run.
        data.putExtra("KEY_IMAGE_OUT_PATH", activity.outputFile.getAbsolutePath());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
