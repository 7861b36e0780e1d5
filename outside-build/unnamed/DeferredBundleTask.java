/*
 * Asynchronous step that, once an earlier stage delivers its value, flags the payload's extras and
 * starts a new fetch through a lazily obtained ServiceStub. It chains a ResultCallback onto that
 * fetch on the target's executor. The variant picks the path: 0 treats the target as a
 * ServiceContainer and calls fetch with callback code 1, and any other value treats it as an
 * ErrorRecord and calls fetchFallback with code 2.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class DeferredBundleTask implements AsyncFunction {
	public final int variant;

	public final Object target;

	public final ClientPayload payload;

	public final int index;

	public DeferredBundleTask(Object target, ClientPayload payload, int index, int variant) {
		this.variant = variant;
		this.target = target;
		this.payload = payload;
		this.index = index;
	}

	@Override
	public final ListenableFuture apply(Object object) {
		int variant = this.variant;
		int index = this.index;
		ClientPayload payload;
		Object target;
		switch (variant) {
			case 0:
				target = this.target;
				payload = this.payload;
				ServiceContainer container = (ServiceContainer) target;
				ResponseData response = (ResponseData) object;
				// A null payload or a null extras bundle only skips the flag; the fetch still goes
				// ahead.
				if (payload != null && payload.extras != null) {
					payload.extras.putBoolean("", true);
				}

				LazyHolder holder = (LazyHolder) container.serviceHolder;
				ServiceStub stub = (ServiceStub) holder.get();
				ListenableFuture future = stub.fetch(payload, index);
				ResultCallback callback = new ResultCallback(payload, 1);
				return FutureUtils.transform(future, callback, (TaskExecutor) container.executor);
			default:
				target = this.target;
				payload = this.payload;
				ErrorRecord record = (ErrorRecord) target;
				Throwable error = (Throwable) object;
				if (payload != null && payload.extras != null) {
					payload.extras.putBoolean("", true);
				}

				return FutureUtils.transform(((ServiceStub) ((LazyHolder) record.serviceHolder).get()).fetchFallback(payload, index), new ResultCallback(payload, 2), (TaskExecutor) record.executor);
		}
	}
}
