/*
 * Thin subclass that passes its cu5 message straight to au5.
 */
package unnamed;

public final class ProxyAdapter extends au5 {
    public ProxyAdapter(cu5 message) {
        super(message);
    }
}
