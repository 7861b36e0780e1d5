/*
 * LoginCallback that passes only success or failure of the welcome-screen login back to the
 * presenter.
 */
package unnamed;

/**
 * The welcome screen's sign-in (saved token, then anonymous): the presenter finishes start-up.
 */
public final class WelcomeLoginCallback implements LoginCallback {
    public final WelcomePresenter presenter;

    public WelcomeLoginCallback(WelcomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoginSuccess(int type) {
        presenter.onLoginResult(true);
    }

    @Override
    public void onLoginFailed(int code, String message) {
        // The code and message are dropped.
        presenter.onLoginResult(false);
    }
}
