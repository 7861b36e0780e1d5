/*
 * Holds the application-wide state the plugin screens read: the server config, the account, the
 * feature switches and the message centre's unread count. The application publishes itself in a
 * static field when it is created. onCreate sets that field, opens the message database and counts
 * unread messages. It also records the first launch time and a launch counter in the default
 * preferences. Screens reach this state through the static field or by casting getApplication.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.batchrename.android.R;

import java.util.ArrayList;

/**
 * The plugins' application: the server's app config, the signed-in account and the switches the
 * screens read. The server's base URL is the "server_url" preference if set, else the resource.
 */
public class AppContext extends App {
    /**
     * Set in onCreate, and null until the application has been created.
     */
    public static AppContext instance = null;

    /** The app config from the server ({@link ApiUrls#APP_CONFIG}); empty until it is loaded. */
    public JSONObject config = new JSONObject();
    public JSONObject customData = new JSONObject();
    /** Null while nobody is signed in. */
    public AccountInfo accountInfo = null;

    public int appId = 0;
    public int channelId = 0;
    public boolean pluginsEnabled = true;
    public boolean reviewEnabled = true;
    public boolean logEnabled = false;
    public boolean configLoaded = false;
    public boolean blocked = false;
    public boolean menuSupport = false;
    public boolean adApkDownloadConfirm = false;
    public String feedbackUrl = null;
    public String shareContent = null;
    public String tutorialUrl = null;
    public String apkUrl = null;
    public String vipPrivilegesUrl = null;
    public ArrayList recommendApps = null;
    /** The message centre's database, its unread count, and the push service's last message and token. */
    public DatabaseHelper dbHelper = null;
    public long unreadMessageCount = 0L;
    public PushMessage lastMessage = null;
    public String pushToken = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code called by the later steps can already reach the instance.
        instance = this;
        dbHelper = new DatabaseHelper(this);
        // Must run after the database helper is created, because the count goes through it.
        save();
        // Install time and launch count, read by the persistent-upgrade rule of the app config.
        AppPreferences prefs = AppPreferences.get(this);
        // Only a zero or missing value is written, so the first launch's time is kept on later
        // starts.
        if (prefs.getLong("pref_istt", 0L) == 0L) {
            prefs.put(System.currentTimeMillis(), "pref_istt", true);
        }
        // Counts process starts, not screen openings; for example, a stored 4 becomes 5, written
        // synchronously.
        prefs.put(prefs.getLong("pref_lacc", 0L) + 1, "pref_lacc", true);
    }

    /** True while no account is signed in (not even an anonymous one). */
    public boolean isGuest() {
        return accountInfo == null;
    }

    /** True when the plugins (account, points, pay) are switched off for this app. */
    public boolean isDisabled() {
        return !pluginsEnabled;
    }

    public String getServerUrl() {
        String url = AppPreferences.get(this).getString("server_url", null);
        // An empty or missing preference falls back to the built-in resource string.
        return StringUtils.isEmpty(url) ? getString(R.string.server_url) : url;
    }

    /** Recounts the unread messages after the message store changed. */
    public void save() {
        unreadMessageCount = dbHelper.countUnread();
    }

    /** Takes the app config the server sent. */
    public void applyConfig(JSONObject data) {
        // Replaces the config object as a whole; the switch fields are not updated here.
        config = data;
    }
}
