/*
 * Builds the photo-picker intent and turns its result into a list of URIs without duplicates.
 * createIntent chooses the action by platform support and adds the MIME filter and the item limit.
 * parseResult collects the single data URI and every ClipData URI.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Picks several images and videos with the system photo picker. The input is a MIME type filter
 * (null for images and videos); the output lists the picked URIs, empty when cancelled.
 */
public final class PickImagesContract extends ActivityResultContract<String, List<Uri>> {
    /**
     * Only values above 1 are sent as EXTRA_PICK_IMAGES_MAX.
     */
    public final int maxItems;

    public PickImagesContract(int maxItems) {
        this.maxItems = maxItems;
    }

    @Override
    public Intent createIntent(Context context, String mimeType) {
        // Without the platform picker, the system activity that handles androidx's PICK_IMAGES
        // action is used; FileLibraryActivity registers this contract only when one of them exists.
        boolean platform = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && SdkVersionUtils.getExtensionVersion() >= 2;
        // For example, API 31 with extension version 1 fails both tests and sends the androidx
        // action string, while API 33 always uses ACTION_PICK_IMAGES.
        Intent intent = new Intent(platform ? MediaStore.ACTION_PICK_IMAGES : "androidx.activity.result.contract.action.PICK_IMAGES");
        // Null leaves the type unset, so the picker is not narrowed to one MIME type.
        if (mimeType != null) {
            intent.setType(mimeType);
        }
        if (maxItems > 1) {
            intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxItems);
        }
        return intent;
    }

    @Override
    public List<Uri> parseResult(int resultCode, Intent data) {
        // A LinkedHashSet drops a URI that comes both as data and in ClipData, while keeping the
        // picker's order.
        LinkedHashSet<Uri> uris = new LinkedHashSet<>();
        // A cancel or a missing intent yields an empty list, never null.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data.getData() != null) {
                uris.add(data.getData());
            }
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            }
        }
        return new ArrayList<>(uris);
    }
}
