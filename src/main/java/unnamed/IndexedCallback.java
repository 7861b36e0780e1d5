package unnamed;

public final class IndexedCallback implements EntityCallback {
	public final int mode;

	public IndexedCallback(int mode) {
		this.mode = mode;
	}

	/** Mode 18: the home screen's app-review prompt; its outcome needs no action. */
	@Override
	public void onResult(Object result, boolean success) {
	}
}
