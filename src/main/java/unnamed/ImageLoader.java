/*
 * Loads bitmaps off the UI thread and sets them on the UI thread. start tags the view with a key
 * and records the target size. decode reads the image bounds in one pass, picks a power-of-two
 * sample size, and decodes again with it. The bitmap is set only if the view's tag still equals
 * the key, so a row rebound to another image ignores late results. A failed decode is logged and
 * posts nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows images (a file path, an http(s) URL or a content Uri) in image views, decoded off the UI
 * thread and scaled down to about the requested size. The view keeps its image when loading
 * fails; a view reused for another image meanwhile is left alone.
 */
public final class ImageLoader {
    /**
     * Results are posted here because only the UI thread may change the view.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader() {
    }

    /**
     * With no size, start falls back to the view's current size.
     */
    public static void display(ImageView view, String pathOrUrl) {
        display(pathOrUrl, view, null);
    }

    /** size may be null (the view's size, else full size). */
    public static void display(final String pathOrUrl, final ImageView view, final AvatarSize size) {
        // An empty path or a null view returns at once, leaving the view's tag and image
        // unchanged.
        if (StringUtils.isEmpty(pathOrUrl) || view == null) {
            return;
        }
        final Context context = view.getContext().getApplicationContext();
        start(view, pathOrUrl, size, () -> {
            // Scheme checks ignore case, but the original string is opened. Anything that is
            // neither http(s), content nor file is read as a local path.
            String lower = pathOrUrl.toLowerCase();
            if (lower.startsWith("http://") || lower.startsWith("https://")) {
                return new URL(pathOrUrl).openStream();
            }
            if (lower.startsWith("content://") || lower.startsWith("file://")) {
                return context.getContentResolver().openInputStream(Uri.parse(pathOrUrl));
            }
            return new java.io.FileInputStream(pathOrUrl);
        });
    }

    public static void display(final Context context, final Uri uri, final ImageView view) {
        // The Uri itself is the view's tag, so a later load of an equal Uri still matches.
        start(view, uri, null, () -> context.getContentResolver().openInputStream(uri));
    }

    /** The pixel size of the image file, read from its header. */
    public static AvatarSize decodeSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds, only the header is read and no bitmap is built; the size comes
        // back in outWidth and outHeight.
        BitmapFactory.decodeFile(path, options);
        return new AvatarSize(options.outWidth, options.outHeight);
    }

    private interface Source {
        InputStream open() throws Exception;
    }

    private static void start(final ImageView view, final Object key, final AvatarSize size, final Source source) {
        // The tag must be set before the background work starts, so a newer call on the same view
        // replaces the key the older one will check.
        view.setTag(key);
        // A view not yet laid out has width and height 0, which makes decode skip sampling and
        // load the full image.
        final int width = size != null ? size.width : view.getWidth();
        final int height = size != null ? size.height : view.getHeight();
        BackgroundExecutor.execute(() -> {
            final Bitmap bitmap = decode(source, width, height);
            if (bitmap != null) {
                mainHandler.post(() -> {
                    if (key.equals(view.getTag())) {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private static Bitmap decode(Source source, int width, int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (width > 0 && height > 0) {
                options.inJustDecodeBounds = true;
                try (InputStream in = source.open()) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                int sample = 1;
                // The size doubles while halving once more still covers the target. Example: a
                // 4000x3000 image for 500x500 goes 1 to 2 to 4, then stops because 3000/8 = 375 <
                // 500. The result is decoded at 1000x750.
                while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                    sample *= 2;
                }
                // A fresh Options clears inJustDecodeBounds so the second pass builds the bitmap.
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
            }
            // The source is opened a second time, because the bounds pass consumed the first
            // stream.
            try (InputStream in = source.open()) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
