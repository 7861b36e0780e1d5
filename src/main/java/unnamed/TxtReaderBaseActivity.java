/*
 * Abstract activity base holding a chapter reader host bound to this activity and the reader's
 * view.
 */
package unnamed;

import android.view.View;

/**
 * Base of the text reader screens (ReaderBaseActivity is its other name): the reader host and its
 * view, with the ads of the plugin base.
 */
public abstract class TxtReaderBaseActivity extends PluginBaseActivity {
    /**
     * Built during field initialisation, before onCreate runs.
     */
    public final ChapterReaderHost readerHost = new ChapterReaderHost(this);
    /**
     * Stays null until a subclass assigns it.
     */
    public View readerView = null;
}
