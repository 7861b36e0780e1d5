/*
 * Runs one of two reader updates, chosen by kind. Kind 0 highlights the reader's current chapter
 * in the chapter list. Any other kind loads content into the reader view, posting a load task to
 * the view instead of loading inline.
 */
package unnamed;

import com.garrolix.libs.android.txtreader.main.TxtReaderView;

public final class ChapterUpdateTask implements Runnable {
    public final int kind;
    public final ChapterReaderHost owner;

    public ChapterUpdateTask(ChapterReaderHost host, int kind) {
        this.kind = kind;
        this.owner = host;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ChapterReaderHost host = this.owner;
        switch (kind) {
            case 0:
                // Mark the reader's current chapter in the chapter list
                ChapterBase currentChapter = host.readerView.getCurrentChapter();
                // With no current chapter, the list selection is left unchanged.
                if (currentChapter != null) {
                    ChapterListAdapter2 chapterListAdapter2 = host.chapterList;
                    ChapterImpl chapter = (ChapterImpl) currentChapter;
                    // The list's selection follows the chapter's own index, and
                    // notifyDataSetChanged makes the list redraw with the new highlight.
                    chapterListAdapter2.selectedIndex = chapter.index;
                    chapterListAdapter2.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                // Load either the pending text or the source pair into the reader view
                String pendingText = host.pendingText;
                TxtReaderView txtReaderView = host.readerView;
                // Pending text takes priority. Only when it is null does the reader load from the
                // host's source path and name.
                if (pendingText == null) {
                    String sourcePath = host.sourcePath;
                    String sourceName = host.sourceName;
                    LoadCallback loadCallback = new LoadCallback(19, host);
                    txtReaderView.post(new ReaderLoadTask(txtReaderView, sourcePath, sourceName, loadCallback, 2));
                    return;
                }
                TextLoadCallback textLoadCallback = new TextLoadCallback(12, host);
                txtReaderView.post(new ReaderTextTask(txtReaderView, pendingText, textLoadCallback));
                return;
        }
    }
}
