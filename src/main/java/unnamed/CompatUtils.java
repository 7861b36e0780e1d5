/*
 * Static wrappers that keep callers free of API-level checks: permission checks and requests go
 * through the AndroidX compat classes, and receiver registration picks the overload that exists on
 * the running version.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Permission and receiver calls that work on every Android version.
 */
public final class CompatUtils {

    private CompatUtils() {
    }

    public static int checkPermission(Context context, String permission) {
        // Returns PackageManager.PERMISSION_GRANTED or PackageManager.PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The user's answer arrives later in the activity's onRequestPermissionsResult, with this
        // same requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** Registers a receiver of system broadcasts (not exported on Android 13 and later). */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // The flags argument and RECEIVER_NOT_EXPORTED exist only from API 33, so older versions
        // use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
