/*
 * Presenter that passes all its collaborators and the listener to its base class and keeps its own
 * reference to the listener, so that finishing reports the completed state to it.
 */
package unnamed;

public final class DetailPresenter extends BaseDetailPresenter {
    public final DetailListener listener;

    public DetailPresenter(DataSourceManager dataSourceManager, DialogManager dialogManager, BookmarkManager bookmarkManager, ChapterLoader chapterLoader, DownloadFactory downloadFactory, ChapterReaderPresenter chapterReaderPresenter, ContentLoader contentLoader, ExerciseUnmarshaller exerciseUnmarshaller, ModuleGetter moduleGetter, StraightTextOnlyExerciseUnmarshaller straightTextOnlyExerciseUnmarshaller, DetailListener listener) {
        super(dataSourceManager, dialogManager, bookmarkManager, chapterLoader, downloadFactory, chapterReaderPresenter, contentLoader, exerciseUnmarshaller, moduleGetter, straightTextOnlyExerciseUnmarshaller, listener);
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        // Completion is only forwarded as a state change; the listener decides what the screen
        // shows next.
        this.listener.onStateChanged(DetailState.COMPLETED);
    }
}
