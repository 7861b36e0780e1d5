/*
 * JsonCallback for a points deduction request; success refreshes the account and failure is
 * ignored.
 */
package unnamed;

/**
 * Mode 0: answer of a points deduction; on success the account (and its points) is fetched again.
 */
public final class LoginManagerCallback extends JsonCallback {
    public final LoginManager loginManager;
    public final AppContext app;
    public final int mode;

    public LoginManagerCallback(LoginManager loginManager, AppContext app, int mode) {
        this.loginManager = loginManager;
        this.app = app;
        this.mode = mode;
    }

    @Override
    public void onSuccess(Object response) {
        // onSuccess gets every envelope, whatever its status, so the account is fetched again even
        // when the server reports an error; no callback is given.
        loginManager.fetchAccountInfo(app, null);
    }

    /**
     * Failures are dropped silently.
     */
    @Override
    public void onFailure(int code, Object response, String message) {
    }
}
