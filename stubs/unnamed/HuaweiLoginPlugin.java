// Stand-in for the Huawei (Huawei Account Kit) sign-in, which is not part of this build: sign-in answers failure.
package unnamed;

/**
 * Inherits a sign-in that always fails.
 */
public final class HuaweiLoginPlugin extends UnavailableLoginPlugin {
}
