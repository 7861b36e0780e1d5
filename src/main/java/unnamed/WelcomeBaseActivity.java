/*
 * Abstract launch-screen base that sets the application context before handing setup to a
 * subclass. The subclass and the presenter it holds run start-up, and the volatile InitState flag
 * tells a polling background thread when start-up has finished.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.garrolix.batchrename.android.R;

/**
 * Base of the launch screen: keeps the application and the presenter that loads the app config
 * and signs in, and the flag that tells the waiting task when that start-up work is done.
 */
public abstract class WelcomeBaseActivity extends BaseActivity {
    /**
     * One static instance shared by every launch screen.
     */
    public static final Constants CONSTANTS = new Constants();

    public WelcomePresenter presenter;
    public AppContext app;
    /** The application. */
    public Context context;
    public final InitState initState = new InitState();

    /** Start-up state, polled from a background thread. */
    public static final class InitState {
        /**
         * volatile, so a write from the presenter's thread is seen by the polling thread.
         */
        public volatile boolean done = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initContent, so subclasses can use it there; it is null before onCreate.
        context = getApplication();
        initContent(savedInstanceState);
    }

    public abstract void initContent(Bundle savedInstanceState);

    /** Forwards the launching intent once start-up is done. */
    public abstract void handleIntent();

    /** A start-up error: shown with one button, which closes the screen. */
    public void showAlert(String message) {
        // The only button finishes the activity.
        showMessageDialog(getString(R.string.ts), message, getString(R.string.qd), (dialog, which) -> finish());
    }
}
