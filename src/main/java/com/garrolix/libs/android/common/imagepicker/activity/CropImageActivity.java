/*
 * Crops one image whose URI arrives in the intent. The crop frame gets a fixed aspect ratio from
 * the requested output width and height (100 by 100, so square, when none are given) and an
 * optional oval shape, and the image loads asynchronously. The finish menu item asks the view for
 * the cropped bitmap, and onCropImageComplete passes that result with this activity to a
 * DispatchRunnable on the background executor. The flip and rotate buttons change the view
 * directly and restart the fade of the button panel.
 */
package com.garrolix.libs.android.common.imagepicker.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.theartofdev.edmodo.cropper.CropOverlayView;
import com.garrolix.batchrename.android.R;

import java.io.File;

import unnamed.CropShape;
import unnamed.CropCompleteListener;
import unnamed.StringUtils;
import unnamed.Constants;
import unnamed.FinishRunnable;
import unnamed.BaseActivity;
import unnamed.BackgroundExecutor;
import unnamed.BitmapResult;
import unnamed.DispatchRunnable;

public class CropImageActivity extends BaseActivity implements View.OnClickListener, CropCompleteListener
{
    public static final int DEFAULT_VALUE;

    static
    {
        DEFAULT_VALUE = 0;
        // Loads the class holding the crash handler.
        Thread.UncaughtExceptionHandler handler = Constants.uncaughtExceptionHandler;
    }

    public CropImageView cropView = null;
    public View flipVerticalButton = null;
    public View flipHorizontalButton = null;
    public View rotateButton = null;
    public View buttonsPanel = null;

    public ViewGroup adContainer = null;

    public File outputFile = null;

    public Uri sourceUri = null;

    /**
     * Defaults apply only when the intent lacks these extras; they set the aspect ratio, so 300 by
     * 200 gives a 3:2 frame.
     */
    public int outWidth = 100;
    public int outHeight = 100;

    public boolean ovalShape = false;

    /**
     * Kept so the next fadeHintButtons call can remove a fade that is still waiting to start.
     */
    public Runnable pendingFade = null;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_common_activity_crop_image);

        initToolbar();
        setTitle(R.string.lib_common_bjtp);

        cropView = findViewById(R.id.civ);
        flipVerticalButton = findViewById(R.id.btn_flipY);
        flipHorizontalButton = findViewById(R.id.btn_flipX);
        rotateButton = findViewById(R.id.btn_rota);
        buttonsPanel = findViewById(R.id.ll_btns);
        adContainer = findViewById(R.id.ll_ad);

        flipVerticalButton.setOnClickListener(this);
        flipHorizontalButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        cropView.setOnCropImageCompleteListener(this);

        outWidth = getIntent().getIntExtra("KEY_IMAGE_OUT_WIDTH", outWidth);
        outHeight = getIntent().getIntExtra("KEY_IMAGE_OUT_HEIGHT", outHeight);

        ovalShape = getIntent().getBooleanExtra("KEY_IMAGE_OUT_OVAL", ovalShape);

        if (ovalShape)
        {
            cropView.setCropShape(CropShape.OVAL);
        }

        CropOverlayView overlayView = cropView.cropOverlayView;
        overlayView.setAspectRatioX(outWidth);
        overlayView.setAspectRatioY(outHeight);
        cropView.setFixedAspectRatio(true);

        String srcImgUri = getIntent().getStringExtra("KEY_IMAGE_URI");

        // Without a source URI a toast is shown and a FinishRunnable is posted; returning here
        // skips loading and leaves outputFile null.
        if (StringUtils.isEmpty(srcImgUri))
        {
            showToast(R.string.lib_common_zbdtp);
            runOnSafeUiThread(new FinishRunnable(2, this, false));
            return;
        }

        sourceUri = Uri.parse(srcImgUri);
        cropView.setImageUriAsync(sourceUri);

        String outFilePath = getIntent().getStringExtra("KEY_IMAGE_OUT_PATH");
        if (StringUtils.isEmpty(outFilePath))
        {
            // With no output path given, the result file is tmp_crop.png in the app's private
            // files directory.
            outFilePath = getFilesDir().getAbsolutePath() + "/tmp_crop.png";
        }

        outputFile = new File(outFilePath);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.lib_common_menu_crop_image, menu);

        // As in the picker, action views get a listener that forwards their click to
        // onOptionsItemSelected.
        for (int i = 0; i < menu.size(); i++)
        {
            MenuItem mi = menu.getItem(i);
            View btn = mi.getActionView();
            if (btn != null)
            {
                btn.setOnClickListener(v -> this.onOptionsItemSelected(mi));
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_finish)
        {
            // The cropped bitmap arrives later in onCropImageComplete; this method returns true
            // for every item and never calls the superclass.
            showProgressDialog();
            cropView.getCroppedImageAsync();
        }
        return true;
    }

    @Override
    public final void onCropImageComplete(CropImageView view, BitmapResult result)
    {
        // The crop result is handled off the UI thread together with this activity.
        BackgroundExecutor.execute(new DispatchRunnable(7, this, result));
    }

    /**
     * Each call cancels any running or pending fade and restores full opacity. After a one-second
     * delay the panel then fades to 40% over one second, and setFillAfter keeps it at 40%.
     */
    public final void fadeHintButtons()
    {
        // Clearing drops a finished fill-after fade, whose transform would otherwise keep the
        // panel dimmed despite setAlpha.
        buttonsPanel.clearAnimation();
        buttonsPanel.removeCallbacks(pendingFade);
        buttonsPanel.setAlpha(1.0f);
        Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.4f);
        fadeOutAnimation.setDuration(1000);
        fadeOutAnimation.setFillAfter(true);
        pendingFade = () -> buttonsPanel.startAnimation(fadeOutAnimation);
        buttonsPanel.postDelayed(pendingFade, 1000);
    }

    @Override
    public void onClick(View v)
    {
        if (v == flipHorizontalButton)
        {
            // Toggle the flip flag and re-apply the image matrix.
            cropView.flipHorizontally ^= true;
            cropView.applyImageMatrix(cropView.getWidth(), cropView.getHeight(), true, false);
            fadeHintButtons();
        }
        else if (v == flipVerticalButton)
        {
            cropView.flipVertically ^= true;
            cropView.applyImageMatrix(cropView.getWidth(), cropView.getHeight(), true, false);
            fadeHintButtons();
        }
        else if (v == rotateButton)
        {
            // Each press turns the image a further 90 degrees.
            cropView.rotateImage(90);
            fadeHintButtons();
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Each resume starts with the panel fully opaque and then fades it again.
        fadeHintButtons();
    }
}
