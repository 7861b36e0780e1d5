/*
 * Static checks on how the app may reach shared storage, plus a reflective getter call. The
 * scoped-storage test depends on the SDK level and the legacy flag, the all-files test on the
 * app's own declared permissions. invokeGetter turns any reflection failure into null.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.util.Arrays;

public final class StorageUtils {

    /**
     * True when the app sees shared storage through scoped storage (Android 10+ without the
     * legacy flag).
     */
    public static boolean isScopedStorage(Context context) {
        // The SDK test comes first and short-circuits, because isExternalStorageLegacy only exists
        // from Android 10 on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy();
    }

    /**
     * True when the app declares all-files access, which reading a whole volume needs on Android 11+.
     */
    public static boolean declaresAllFilesAccess(Context context) {
        try {
            // GET_PERMISSIONS fills requestedPermissions, which is null when the app declares
            // none.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions != null
                    && Arrays.asList(info.requestedPermissions).contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        } catch (Exception e) {
            // A failed package lookup counts as not declared.
            return false;
        }
    }

    /**
     * Calls the public no-argument method of that name (isPrimary, getPath, getState); null when it
     * fails.
     */
    public static Object invokeGetter(Object object, String name) {
        try {
            // getMethod finds only public methods, inherited ones included. A missing method, an
            // access error or an exception from the getter all give null, just like a getter that
            // returns null. Primitive results come back boxed, e.g. a Boolean for isPrimary.
            return object.getClass().getMethod(name).invoke(object);
        } catch (Exception e) {
            return null;
        }
    }
}
