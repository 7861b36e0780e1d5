// Stand-in for the Douyin (Douyin OpenSDK) sign-in, which is not part of this build: sign-in answers failure.
package unnamed;

/**
 * Inherits a sign-in that always fails.
 */
public final class DouyinLoginPlugin extends UnavailableLoginPlugin {
}
