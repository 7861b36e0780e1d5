/*
 * Creates an ActionResult from an input and a time; onReset is optional.
 */
package unnamed;

public interface TimedRequestFactory {
	ActionResult create(ExtractorInput input, long time);

	default void onReset() {
	}
}
