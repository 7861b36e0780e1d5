/*
 * The contract the plugin code calls on its host screen for alerts, opening links, session checks
 * and data refresh.
 */
package unnamed;

/**
 * What the plugins ask of their host screen (PluginBaseActivity implements it).
 */
public interface PluginCallback {
    void showAlert(String content);

    void openUrl(String url);

    /** Closes the screen when the session does not allow it. */
    void checkSessionOrFinish();

    /** The screen's data changed (list refresh); screens override it. */
    void onDataChanged();
}
