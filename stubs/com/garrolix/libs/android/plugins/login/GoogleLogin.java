// Stand-in for the Google (Google Sign-In and Play in-app review) sign-in, which is not part of this build: sign-in answers failure.
package com.garrolix.libs.android.plugins.login;

import unnamed.UnavailableLoginPlugin;

public final class GoogleLogin extends UnavailableLoginPlugin {
}
