/*
 * Carries one crop's outcome as a bitmap that may be null.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * A finished crop; bitmap is null when nothing could be cropped.
 */
public final class BitmapResult {
    public final Bitmap bitmap;

    public BitmapResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
