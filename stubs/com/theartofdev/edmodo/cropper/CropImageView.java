// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper), which the
// registries here do not serve. It loads an image from a URI, flips and rotates it, and crops the
// overlay's window to a bitmap.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

import unnamed.BitmapResult;
import unnamed.CropCompleteListener;
import unnamed.CropShape;

public class CropImageView extends FrameLayout {
    /** The crop window. */
    public final CropOverlayView cropOverlayView;
    /** Flip vertically. */
    public boolean flipVertically;
    /** Flip horizontally. */
    public boolean flipHorizontally;
    private final ImageView imageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Bitmap source;
    private Bitmap shown;
    private int rotation;
    private CropCompleteListener listener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cropOverlayView = new CropOverlayView(context);
        addView(cropOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnCropImageCompleteListener(CropCompleteListener listener) {
        this.listener = listener;
    }

    public void setCropShape(CropShape shape) {
        cropOverlayView.shape = shape;
        cropOverlayView.invalidate();
    }

    /**
     * The window always keeps the overlay's aspect ratio here.
     */
    public void setFixedAspectRatio(boolean fixed) {
    }

    /**
     * Decodes the image in the background, sampled down to at most 2048 pixels a side.
     */
    public void setImageUriAsync(final Uri uri) {
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                options.inSampleSize = 1;
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    // No EXIF orientation is applied here, unlike the library's loader, which
                    // turns the bitmap to match the file's EXIF tag.
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Bitmap loaded = bitmap;
            handler.post(() -> {
                source = loaded;
                applyImageMatrix(getWidth(), getHeight(), true, false);
            });
        }).start();
    }

    /**
     * Re-applies rotation and flips to the loaded image and places the crop window on it.
     */
    public void applyImageMatrix(int width, int height, boolean center, boolean animate) {
        if (source == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        matrix.postScale(flipHorizontally ? -1 : 1, flipVertically ? -1 : 1);
        shown = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        imageView.setImageBitmap(shown);
        float scale = Math.min((float) width / shown.getWidth(), (float) height / shown.getHeight());
        float w = shown.getWidth() * scale;
        float h = shown.getHeight() * scale;
        cropOverlayView.imageBounds.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
        cropOverlayView.invalidate();
    }

    /**
     * Rotates the image clockwise by degrees.
     */
    public void rotateImage(int degrees) {
        rotation = (rotation + degrees) % 360;
        applyImageMatrix(getWidth(), getHeight(), true, false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyImageMatrix(w, h, true, false);
    }

    /**
     * Crops the window out of the shown image in the background (outside an oval is transparent) and
     * reports it to the listener on the UI thread; the bitmap is null when no image is loaded.
     */
    public void getCroppedImageAsync() {
        final Bitmap image = shown;
        final CropShape shape = cropOverlayView.shape;
        new Thread(() -> {
            Bitmap cropped = null;
            if (image != null) {
                RectF rect = cropOverlayView.cropRect(new RectF(0, 0, image.getWidth(), image.getHeight()));
                cropped = Bitmap.createBitmap(image, (int) rect.left, (int) rect.top, Math.max(1, (int) rect.width()), Math.max(1, (int) rect.height()));
                // An oval is cut out here; in the library the OVAL shape changes only the overlay,
                // and the result stays rectangular unless passed through CropImage.toOvalBitmap.
                if (shape == CropShape.OVAL) {
                    Bitmap oval = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(oval);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    canvas.drawOval(new RectF(0, 0, oval.getWidth(), oval.getHeight()), paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(cropped, 0, 0, paint);
                    cropped = oval;
                }
            }
            final BitmapResult result = new BitmapResult(cropped);
            handler.post(() -> {
                if (listener != null) {
                    listener.onCropImageComplete(CropImageView.this, result);
                }
            });
        }).start();
    }
}
