/*
 * Runs the crop screen on a 200×100 PNG written with ImageIO and asks for a 40×30 output, so the
 * crop window should keep a 4:3 ratio. open() returns once the crop view shows a bitmap. One test
 * rotates and saves; the other covers a failed save and a start without an image.
 */
package com.garrolix.libs.android.common.imagepicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    private static CropImageActivity open(File out) throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A blank 200×100 RGB image is enough, since only its size is checked.
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", png);
        // An output of 40 by 30 gives the 4:3 ratio checked in rotatesCropsAndSaves.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
                .putExtra("KEY_IMAGE_URI", Uri.fromFile(png).toString())
                .putExtra("KEY_IMAGE_OUT_WIDTH", 40).putExtra("KEY_IMAGE_OUT_HEIGHT", 30)
                .putExtra("KEY_IMAGE_OUT_PATH", out.getAbsolutePath());
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        // The picture decodes in the background, so the view stays empty until its drawable is
        // set.
        TestHost.waitUntil(() -> shown(crop) != null);
        return crop;
    }

    private static Bitmap shown(CropImageActivity crop) {
        // The crop view's first child is the ImageView holding the picture; the result is null
        // until it has a drawable.
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) crop.cropView.getChildAt(0)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    /** Loads the picture, turns it, crops the fixed 4:3 window and saves it as the result. */
    @Test
    public void rotatesCropsAndSaves() throws Exception {
        // Nothing in the test makes the avatar folder, so a saved file shows that saving creates
        // it.
        File out = new File(RuntimeEnvironment.getApplication().getFilesDir(), "avatar/out.png");
        CropImageActivity crop = open(out);
        assertEquals(4f / 3f, crop.cropView.cropOverlayView.aspectRatioX / (float) crop.cropView.cropOverlayView.aspectRatioY, 0.001f);
        crop.rotateButton.performClick();
        // A quarter turn swaps the sides: 200×100 becomes 100×200.
        assertEquals(100, shown(crop).getWidth());
        assertEquals(200, shown(crop).getHeight());

        shadowOf(crop).clickMenuItem(R.id.menu_finish);
        TestHost.waitUntil(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(out.getAbsolutePath(), shadowOf(crop).getResultIntent().getStringExtra("KEY_IMAGE_OUT_PATH"));
        assertTrue(out.length() > 0);
    }

    /** An output path that can't be written keeps the screen open with a message; no image closes it. */
    @Test
    public void saveFailureAndMissingImage() throws Exception {
        File blocker = new File(RuntimeEnvironment.getApplication().getFilesDir(), "blocker");
        // A plain file named blocker makes blocker/out.png impossible to write, since its parent
        // can't be a folder.
        blocker.createNewFile();
        CropImageActivity crop = open(new File(blocker, "out.png"));
        shadowOf(crop).clickMenuItem(R.id.menu_finish);
        TestHost.waitUntil(() -> crop.getString(R.string.lib_common_bctpsb).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(crop.isFinishing());

        // Started with no extras at all, so there is no image URI to load.
        CropImageActivity empty = Robolectric.buildActivity(CropImageActivity.class).setup().get();
        TestHost.waitUntil(empty::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
    }
}
