/*
 * Cycles drawable ids through one full-size, centre-cropped ImageView. setImages shows the first
 * image and posts the advance runnable, which steps the index and posts itself again until the
 * view detaches or new images are set.
 */
package com.garrolix.libs.android.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A banner that shows its images one at a time and moves to the next every few seconds while it
 * is attached to a window.
 */
public class XgmCarouselView extends FrameLayout {
    /**
     * The delay between slides, and also before the first change after setImages.
     */
    private static final long INTERVAL_MS = 4000L;
    private final ImageView imageView;
    private int[] images = new int[0];
    private int index = 0;
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            // With zero or one image nothing changes and the runnable does not post itself again,
            // so the cycle ends.
            if (images.length > 1) {
                // Wraps around, so with 3 images the index goes 0, 1, 2, 0.
                index = (index + 1) % images.length;
                imageView.setImageResource(images[index]);
                postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public XgmCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the images (drawable ids) from the first and starts turning them. */
    public void setImages(int[] images) {
        this.images = images;
        index = 0;
        // Drops any pending step first, so repeated calls never leave two cycles running at once.
        removeCallbacks(advance);
        // An empty array shows nothing new, and the image view keeps what it already had.
        if (images.length > 0) {
            imageView.setImageResource(images[0]);
            postDelayed(advance, INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending step so the runnable does not fire for a detached view.
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
