/*
 * Works with FeedbackChromeClient. openChooser starts a GET_CONTENT chooser under request code
 * 1101, and the result comes back through handleResult. That method collects every returned URI
 * and always calls the activity, even when nothing was picked. Results with other request codes
 * are left for other handlers.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.garrolix.libs.android.plugins.activity.AdFeedbackTucaoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the system file chooser for a web page's file input and hands the picked URIs back to
 * AdFeedbackTucaoActivity.onFilePicked.
 */
public class FileChooserHandler extends ResultHandler {
    public static final int REQUEST_CODE = 1101;

    /**
     * Must be set before openChooser is called; while it is null, results are not claimed.
     */
    public AdFeedbackTucaoActivity activity = null;

    /**
     * A null or empty mimeType accepts every type.
     */
    public final void openChooser(String mimeType, boolean multiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the chooser to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(StringUtils.isEmpty(mimeType) ? "*/*" : mimeType);
        // Multiple selection is offered only when the page's input allows it.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE);
    }

    /**
     * Returns true when the result belonged to the chooser.
     */
    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false lets the caller pass the result to other handlers.
        if (requestCode != REQUEST_CODE || activity == null) {
            return false;
        }
        List<Uri> uris = new ArrayList<>();
        // A cancelled or empty result leaves the list empty, and onFilePicked then gets false.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data.getData() != null) {
                uris.add(data.getData());
            }
            // Multiple picks arrive in ClipData, while a single pick comes through getData; both
            // are read.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            }
        }
        activity.onFilePicked(uris.size() > 0, uris, true);
        return true;
    }

    @Override
    public boolean handleResult(int requestCode, int resultCode, Intent data) {
        return handleActivityResult(requestCode, resultCode, data);
    }
}
