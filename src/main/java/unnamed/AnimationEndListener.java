/*
 * Hides the album picker's folder panel when its slide-out animation ends, so the panel stops
 * taking space and touches afterwards.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

/**
 * Kind 2: hides the album picker's folder panel once it has slid out.
 */
public final class AnimationEndListener implements Animation.AnimationListener {
    public final AlbumPickerActivity activity;
    public final int kind;

    public AnimationEndListener(AlbumPickerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the hidden panel no longer takes part in layout; the
        // start and repeat callbacks do nothing.
        activity.foldersPanel.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
