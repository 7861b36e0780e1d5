/*
 * Three-way result interface; only onLoginFailed is required.
 */
package unnamed;

import java.util.HashMap;

/**
 * Outcome of LoginManager.login: a finished sign-in, a failure (code and message), or, for the
 * sign-ins that still need the server (password and third-party), the parameters to send.
 */
public interface LoginCallback {
    /**
     * The default does nothing, so implementers override only the outcomes they need.
     */
    default void onLoginSuccess(int type) {
    }

    void onLoginFailed(int code, String message);

    default void onLoginParams(int type, HashMap params) {
    }
}
