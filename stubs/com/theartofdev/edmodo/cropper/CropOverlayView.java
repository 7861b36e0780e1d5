// Stand-in for Android-Image-Cropper's CropOverlayView (com.theartofdev.edmodo.cropper), which the
// registries here do not serve: a fixed crop window of the requested aspect ratio, centred on the
// image, drawn as a rectangle or an oval over a dimmed surround. Only the members the app uses.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import unnamed.CropShape;

public class CropOverlayView extends View {
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    public CropShape shape = CropShape.RECTANGLE;
    /** Where the image is drawn, in view coordinates. */
    public final RectF imageBounds = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropOverlayView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
    }

    public void setAspectRatioX(int x) {
        // Values under 1 become 1 here; the library throws IllegalArgumentException for zero or
        // less.
        aspectRatioX = Math.max(1, x);
        invalidate();
    }

    public void setAspectRatioY(int y) {
        aspectRatioY = Math.max(1, y);
        invalidate();
    }

    /**
     * The largest rectangle of the aspect ratio that fits in bounds, centred.
     */
    public final RectF cropRect(RectF bounds) {
        float w = bounds.width();
        float h = w * aspectRatioY / aspectRatioX;
        if (h > bounds.height()) {
            h = bounds.height();
            w = h * aspectRatioX / aspectRatioY;
        }
        return new RectF(bounds.centerX() - w / 2, bounds.centerY() - h / 2, bounds.centerX() + w / 2, bounds.centerY() + h / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (imageBounds.isEmpty()) {
            return;
        }
        // The window is always the centred, largest one that fits; the library's overlay lets the
        // user drag and resize it by touch.
        RectF crop = cropRect(imageBounds);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(imageBounds, Path.Direction.CW);
        if (shape == CropShape.OVAL) {
            outside.addOval(crop, Path.Direction.CW);
        } else {
            outside.addRect(crop, Path.Direction.CW);
        }
        Paint dim = new Paint();
        dim.setColor(0x99000000);
        canvas.drawPath(outside, dim);
        if (shape == CropShape.OVAL) {
            canvas.drawOval(crop, framePaint);
        } else {
            canvas.drawRect(crop, framePaint);
        }
    }
}
