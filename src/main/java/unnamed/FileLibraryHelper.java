/*
 * Static helpers with no state of their own: the key is stored in the app preferences, and files
 * are shared through a FileProvider URI.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.garrolix.batchrename.android.R;

import java.io.File;
import java.security.SecureRandom;

/**
 * The install's secret key (for the saved sign-in token) and opening a library file in another app.
 */
public final class FileLibraryHelper {

    private FileLibraryHelper() {
    }

    /** A random 16-character key made on first use and kept in the preferences. */
    public static synchronized String getSecretKey(Context context) {
        AppPreferences prefs = AppPreferences.get(context);
        String key = prefs.getString("PLG_SECRET_KEY");
        // A key is created only when the stored value is empty, so later calls return the same
        // key; the method is synchronized so two first callers cannot each make one.
        if (StringUtils.isEmpty(key)) {
            byte[] bytes = new byte[8];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Each byte becomes two hex digits, so 8 bytes give 16 characters; for example,
                // byte -1 formats as ff.
                sb.append(String.format("%02x", b));
            }
            key = sb.toString();
            prefs.put(key, "PLG_SECRET_KEY", true);
        }
        return key;
    }

    /** Views the file with an app for its type (any type when unknown). */
    public static void openFile(Activity activity, String mimeType, File file) {
        // A FileProvider content URI lets the other app read the file; the authority comes from a
        // string resource and must match the provider's.
        Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authorities), file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType == null ? "*/*" : mimeType);
        // Without this flag the receiving app cannot read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.wfdkcwj, Toast.LENGTH_SHORT).show();
        }
    }
}
