/*
 * Result state that carries the throwable behind a failed outcome.
 */
package unnamed;

public final class ErrorResult extends ResultState {

    public final Throwable cause;

    public ErrorResult(Throwable cause) {
        this.cause = cause;
    }
}
