/*
 * Carries a list of matched images to AlbumPickerActivity.setDisplayedItems. The display change
 * therefore runs on whichever thread this Runnable is posted to.
 */
package unnamed;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

import java.util.ArrayList;

/**
 * Kind 0: shows the album picker's search matches on the UI thread.
 */
public final class ResultsRunnable implements Runnable {
    public final AlbumPickerActivity activity;
    public final ArrayList<ImageItem> matches;
    public final int kind;

    public ResultsRunnable(AlbumPickerActivity activity, ArrayList<ImageItem> matches, int kind) {
        this.activity = activity;
        this.matches = matches;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Replaces the images the picker shows with matches.
        activity.setDisplayedItems(matches);
    }
}
