/*
 * Concrete BaseHandler that only passes its RequestContext upward.
 */
package unnamed;

public final class ProxyWrapper extends BaseHandler {
	public ProxyWrapper(RequestContext requestContext) {
		super(requestContext);
	}
}
