/*
 * Holds stateless helpers built on platform intents and package info: the version name, the build
 * channel, opening a link or a file, the store page and the screen size class. Each helper catches
 * the failure it expects and returns a fallback instead of throwing.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;

/**
 * App-level helpers: the version name, opening links and files, the store page.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** The installed version name, "" when unknown. */
    public static String getVersionName(Context context) {
        try {
            // The package's versionName can be null; that case and a missing package both give the
            // empty string.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Whether this build is the app-store channel "yyb": the manifest's CHANNEL meta-data. */
    public static boolean isYybChannel() {
        AppContext app = AppContext.instance;
        try {
            // Reads the CHANNEL entry from the application's manifest meta-data; a missing bundle
            // or any other value gives false, and AppContext.instance must already be set.
            android.os.Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta != null && "yyb".equals(meta.getString("CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The file import of that store's emulator exists on its channel only. */
    public static boolean isImportEnabled() {
        return isYybChannel();
    }

    /** Opens url in the browser; false when nothing can open it. */
    public static boolean openInBrowser(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets a context that is not an activity, such as the application, start the
            // browser.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Lets the user pick an app to open uri as mimeType. */
    public static void openWith(String mimeType, Uri uri, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        // Grants the chosen app read access to the uri, which content uris owned by this app need.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // A null chooser title lets the system show its default title.
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Opens the app's page in the store app. */
    public static void rateApp(Activity activity) {
        String pkg = activity.getPackageName();
        try {
            // A market link opens the installed store app; without one, the exception is logged
            // and nothing opens.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** A large screen (sw600dp or more). */
    public static boolean isTablet(Context context) {
        // Masks out the size bits and compares them, so large and xlarge layouts count and small
        // and normal ones do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
