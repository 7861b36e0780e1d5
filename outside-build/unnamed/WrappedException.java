/*
 * Checked exception wrapping another exception together with an EventSink kept in errorInfo.
 */
package unnamed;

public final class WrappedException extends Exception {

    public final EventSink errorInfo;

    public WrappedException(Exception cause, EventSink eventSink) {
        super(cause);
        errorInfo = eventSink;
    }

}
