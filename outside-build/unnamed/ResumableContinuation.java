/*
 * Continuation that resumes its owner by storing the delivered value and calling invoke again with
 * itself.
 */
package unnamed;

public final class ResumableContinuation extends ContinuationBase {
	public final SuspendFunction owner;

	public int label;

	public SuspendFunction lastResult;

	public Object result;

	public Object pendingValue;

	public ResumableContinuation(SuspendFunction that, ContinuationBase successor) {
		super(successor);
		this.owner = that;
	}

	@Override
	public final Object continueWith(Object result) {
		this.pendingValue = result;
		// Sets the sign bit while keeping the other label bits intact.
		this.label |= Integer.MIN_VALUE;
		return this.owner.invoke(null, this);
	}
}
