/*
 * Subclass that only passes a default message instance up to its superclass constructor.
 */
package unnamed;

public final class MessageWrapper extends au5 {
    public MessageWrapper(cu5 defaultInstance) {
        super(defaultInstance);
    }
}
