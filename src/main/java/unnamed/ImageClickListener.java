/*
 * Handles a tap on a complaint attachment thumbnail by dropping its path from the activity's
 * selected files and removing the thumbnail view.
 */
package unnamed;

import android.view.View;

import com.garrolix.libs.android.plugins.activity.AdComplaintActivity;

/**
 * Kind 0: tapping a complaint attachment's thumbnail removes that attachment.
 */
public final class ImageClickListener implements View.OnClickListener {
    /**
     * kind is stored but onClick does not read it.
     */
    public final int kind;
    public final AdComplaintActivity activity;
    public final String path;
    public final View view;

    public ImageClickListener(int kind, AdComplaintActivity activity, String path, View view) {
        this.kind = kind;
        this.activity = activity;
        this.path = path;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The path must match the entry in selectedFiles exactly; otherwise nothing is removed
        // there, while the view is still removed.
        activity.selectedFiles.remove(path);
        activity.imageContainer.removeView(view);
        // The add button is made visible again after each removal, whatever its state was.
        activity.addImageButton.setVisibility(View.VISIBLE);
    }
}
