/*
 * Wraps future-producing work in one of two modes chosen by the constructor, so the fields source
 * and extra hold different types per mode. In mode 0 (dispatcher constructor), execute submits a
 * TimedTask built from the pending task, the current time and the timeout, and the weight is a
 * fixed 4. In mode 1 (source constructor), execute runs the wrapped FutureSource. It may bound the
 * result with a timeout on the scheduled executor, then routes any Throwable through a
 * FunctionWrapper fallback; the weight comes from the wrapped source.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class FutureWrapper implements FutureSource {
    public final int mode;
    public final Object source;
    public final long timeoutMillis;
    /**
     * Holds a PendingTask in mode 0 and a ScheduledExecutorService in mode 1; execute casts it
     * back according to mode.
     */
    public final Object extra;

    public FutureWrapper(TaskDispatcher dispatcher, PendingTask task, long timeout) {
        this.mode = 0;
        // The dispatcher is stored but execute never reads it in mode 0; only the task, start time
        // and timeout reach TimedTask.
        this.source = dispatcher;
        this.extra = task;
        this.timeoutMillis = timeout;
    }

    @Override
    public final ListenableFuture execute() {
        int mode = this.mode;
        Object extra = this.extra;
        Object source = this.source;
        switch (mode) {
            case 0:
                PendingTask task = (PendingTask) extra;
                long timeoutMillis = this.timeoutMillis;
                // The start time is taken when execute runs, not when the wrapper was built, so
                // each execute call starts its own timing window.
                return FutureUtils.submit(new TimedTask(task, System.currentTimeMillis(), timeoutMillis));
            default:
                ListenableFuture future = ((FutureSource) source).execute();
                // The flag switches the timeout unit from milliseconds to microseconds.
                TimeUnit unit = ((Boolean) SettingsHolder.instance.store.getValue(AdFlags.TIMEOUT_UNIT_FLAG)).booleanValue() ? TimeUnit.MICROSECONDS
                        : TimeUnit.MILLISECONDS;
                ListenableFuture timedFuture = future;
                // A timeout of zero or less skips the time limit and passes the wrapped future on
                // unchanged.
                if (this.timeoutMillis > 0) {
                    timedFuture = FutureUtils.withTimeout(future, this.timeoutMillis, unit, (ScheduledExecutorService) extra);
                }
                // The fallback catches every Throwable, timeout failures included, and runs on the
                // direct executor, i.e. on whichever thread completes the future.
                return FutureUtils.catching(timedFuture, Throwable.class, new FunctionWrapper(8, this), AdExecutors.DIRECT);
        }
    }

    public FutureWrapper(FutureSource future, long timeout, ScheduledExecutorService scheduledExecutorService) {
        this.mode = 1;
        this.source = future;
        this.timeoutMillis = timeout;
        this.extra = scheduledExecutorService;
    }

    @Override
    public final int getWeight() {
        switch (this.mode) {
            case 0:
                return 4;
            default:
                return ((FutureSource) this.source).getWeight();
        }
    }
}
