/*
 * Callback through which an asynchronous crop hands back its view and the BitmapResult.
 */
package unnamed;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Receives the result of CropImageView.getCroppedImageAsync.
 */
public interface CropCompleteListener {

    void onCropImageComplete(CropImageView view, BitmapResult result);
}
