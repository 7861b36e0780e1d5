/*
 * Guards SdkExtensions.getExtensionVersion with an SDK_INT check, because that class is not
 * available on systems older than Android 11.
 */
package unnamed;

import android.os.Build;
import android.os.ext.SdkExtensions;

public final class SdkVersionUtils {

    /**
     * The R extension level, which tells whether the photo picker is there; 0 before Android 11.
     */
    public static int getExtensionVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) : 0;
    }
}
