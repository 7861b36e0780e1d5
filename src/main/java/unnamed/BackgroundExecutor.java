/*
 * Runs background tasks on one process-wide cached thread pool, which reuses idle threads and
 * starts new ones when all are busy.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared pool for work off the UI thread.
 */
public final class BackgroundExecutor {
    /**
     * A cached pool has no upper thread limit, so many tasks submitted at once create many
     * threads.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    private BackgroundExecutor() {
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
