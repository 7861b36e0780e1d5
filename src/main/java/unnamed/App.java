package unnamed;

import android.app.Application;

/**
 * The library's application base; AppContext (and the app's BCApp) extend it, so every screen
 * can cast getApplication() to it.
 */
public class App extends Application {
}
