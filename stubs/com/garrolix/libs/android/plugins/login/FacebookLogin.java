// Stand-in for the Facebook (Facebook Login SDK) sign-in, which is not part of this build: sign-in answers failure.
package com.garrolix.libs.android.plugins.login;

import unnamed.UnavailableLoginPlugin;

public final class FacebookLogin extends UnavailableLoginPlugin {
}
