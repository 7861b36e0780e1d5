/*
 * A shared base for picker screens. It sets the common layout and offers two ways to finish with
 * an OK result. returnPaths writes the paths as JSON to a cache file and posts setResult and
 * finish to the UI thread. finishWithResult first turns mixed paths and URIs into file paths on a
 * background thread, copying content URIs into cache/picked, and then calls returnPaths. The
 * result intent carries the file's path, not the list itself.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.alibaba.fastjson.JSON;
import com.garrolix.batchrename.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the picker screens: their layout, the selection limit and the result. The result is
 * KEY_SELECTED_FILES, the path of a file that holds a JSON array of the picked paths.
 */
public class PickerBaseActivity extends BaseActivity {
    /** Zero or below means no limit. */
    public int maxCount = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_common_activity_pick_image);
    }

    /**
     * Writes the paths to a JSON file in the cache folder and returns the OK data pointing at it.
     */
    public static Intent buildResult(Context context, List<String> paths) {
        // The millisecond timestamp in the name keeps the files of separate picks apart.
        File file = new File(context.getCacheDir(), "selected_files_" + System.currentTimeMillis() + ".json");
        // UTF-8 keeps non-ASCII file names intact in the JSON.
        FileUtils.writeBytes(file, JSON.toJSONString(paths).getBytes(Charset.forName("UTF-8")));
        Intent data = new Intent();
        data.putExtra("KEY_SELECTED_FILES", file.getAbsolutePath());
        return data;
    }

    /**
     * Finishes with the paths as the OK result; callable from any thread.
     */
    public final void returnPaths(List<String> paths) {
        // The file is written on the calling thread; only setResult and finish are posted to the
        // UI thread.
        final Intent data = buildResult(this, paths);
        runOnSafeUiThread(() -> {
            setResult(Activity.RESULT_OK, data);
            finish();
        });
    }

    /**
     * Finishes with files picked elsewhere (paths or URIs). Content URIs are copied into the cache
     * folder first, so the caller always gets readable paths.
     */
    public final void finishWithResult(final List files) {
        // The progress dialog stays up until every entry has been resolved or copied.
        showProgressDialog();
        BackgroundExecutor.execute(() -> {
            List<String> paths = new ArrayList<>();
            for (Object file : files) {
                // Anything that is not a Uri is taken as a path via String.valueOf, so both String
                // and File entries give their path.
                Uri uri = file instanceof Uri ? (Uri) file : null;
                // file URIs need no copy; their path is used as it is.
                if (uri == null || "file".equalsIgnoreCase(uri.getScheme())) {
                    paths.add(uri == null ? String.valueOf(file) : uri.getPath());
                    continue;
                }
                String name = DocumentNameResolver.queryColumn(OpenableColumns.DISPLAY_NAME, uri, this);
                // getName keeps only the last path segment, so "a/b.jpg" becomes "b.jpg". A
                // missing name falls back to System.nanoTime(), and a second file with the same
                // display name replaces the earlier copy.
                File copy = new File(new File(getCacheDir(), "picked"), StringUtils.isEmpty(name) ? String.valueOf(System.nanoTime()) : new File(name).getName());
                // Creates cache/picked on first use; mkdirs does nothing when the folder already
                // exists.
                copy.getParentFile().mkdirs();
                try (InputStream in = getContentResolver().openInputStream(uri); FileOutputStream out = new FileOutputStream(copy)) {
                    FileUtils.copyStream(in, out);
                    paths.add(copy.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dismissDialogSafely();
            returnPaths(paths);
        });
    }
}
