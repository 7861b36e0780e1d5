/*
 * Opens a reader screen for a text file and fills its reader view. open puts the path and title in
 * the Intent under KEY_PATH and KEY_TITLE. load reads them back and is called by the opened screen
 * after its layout is set.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.txtreader.main.TxtReaderView;

import java.io.File;

/**
 * The text reader of a reader screen: opens the screen for a file, then reads the file (off the UI
 * thread) into the screen's {@link TxtReaderView}.
 */
public final class ChapterReaderHost {
    public static final String KEY_PATH = "KEY_TXT_PATH";
    public static final String KEY_TITLE = "KEY_TXT_TITLE";

    public final Activity activity;
    public TxtReaderView view = null;

    public ChapterReaderHost(Activity activity) {
        this.activity = activity;
    }

    /** Opens readerActivity (a TxtReaderBaseActivity) for the text file at path. */
    public static void open(Activity from, String path, String title, Class readerActivity) {
        Intent intent = new Intent(from, readerActivity);
        intent.putExtra(KEY_PATH, path);
        intent.putExtra(KEY_TITLE, title);
        from.startActivity(intent);
    }

    /** Binds the layout's reader view and title, then loads the file the screen was opened for. */
    public void load() {
        // The layout must contain both txt_reader_view and tv_reader_title.
        view = activity.findViewById(R.id.txt_reader_view);
        String path = activity.getIntent().getStringExtra(KEY_PATH);
        String title = activity.getIntent().getStringExtra(KEY_TITLE);
        ((TextView) activity.findViewById(R.id.tv_reader_title)).setText(title);
        BackgroundExecutor.execute(() -> {
            // The file is read in the background. A missing path or a null result from readText
            // shows the wjdqsb string instead.
            String text = path == null ? null : FileUtils.readText(new File(path));
            // view.post brings setText back to the UI thread.
            view.post(() -> view.setText(text == null ? activity.getString(R.string.wjdqsb) : text));
        });
    }
}
