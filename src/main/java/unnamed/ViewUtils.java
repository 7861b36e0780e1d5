/*
 * Static view helpers: a shake animation and a visibility setter.
 */
package unnamed;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * View helpers: a short horizontal shake (a rejected input), setting visibility.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void shake(View view) {
        // Moves only along x, up to 12 pixels from the view's place.
        TranslateAnimation animation = new TranslateAnimation(0, 12, 0, 0);
        animation.setDuration(500);
        // The cycle interpolator swings the offset between -12 and +12 four times within the 500
        // ms, and the view ends where it started.
        animation.setInterpolator(new CycleInterpolator(4));
        view.startAnimation(animation);
    }

    public static void applyVisibility(int visibility, View view) {
        view.setVisibility(visibility);
    }
}
