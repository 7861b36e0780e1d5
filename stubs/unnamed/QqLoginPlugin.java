// Stand-in for the QQ (QQ Connect SDK) sign-in, which is not part of this build: sign-in answers failure.
package unnamed;

/**
 * Inherits a sign-in that always fails.
 */
public final class QqLoginPlugin extends UnavailableLoginPlugin {
}
