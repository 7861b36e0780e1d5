/*
 * Drives BrWelcomeActivity against the ApiServer that TestHost starts, then reads the app's flags,
 * the dialog that comes up and the server's account table. Each test edits server.config or its
 * routes before launch, because the config answer that launch brings back decides the outcome. The
 * shared pattern is: set up the server, launch, wait for a dialog or for the screen to finish,
 * then check that no account was created. setUp and tearDown give each test its own running
 * server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.batchrename.android.BCApp;
import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.TestHost;
import com.garrolix.batchrename.android.activity.BrWelcomeActivity;
import com.garrolix.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app config's answer on the welcome screen: the version gates, the upgrade prompt and the failures. */
@RunWith(RobolectricTestRunner.class)
public class ApiResponseCallbackTest {
    /**
     * Started fresh for each test by TestHost.startServer and stopped in tearDown; tests change
     * its config, routes and accounts directly.
     */
    private ApiServer server;
    private BCApp app;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        app = (BCApp) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the activity from a MAIN/LAUNCHER intent, and setup() takes it through create, start
     * and resume so its startup work begins.
     */
    private static BrWelcomeActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), BrWelcomeActivity.class.getName());
        return Robolectric.buildActivity(BrWelcomeActivity.class, launcher).setup().get();
    }

    /** Waits for the dialog that the answer brings up. */
    private static AlertDialog awaitDialog() {
        // The answer arrives asynchronously, so this polls until the latest dialog is a showing
        // AlertDialog. A still-showing alert from an earlier launch would also satisfy it, which
        // is why a test dismisses its first alert before launching again.
        TestHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void anAppNewerThanTheServerKnowsIsBlocked() {
        // A current_version of 0.9.0, below the app's own version by the test's reading, makes the
        // welcome screen finish by itself: config loaded, blocked set, initialization skipped and
        // no account made.
        server.config.put("current_version", "0.9.0");
        BrWelcomeActivity welcome = launch();
        TestHost.waitUntil(welcome::isFinishing);
        assertTrue(app.configLoaded);
        assertTrue(app.blocked);
        assertFalse(app.initialized);
        assertTrue(server.accounts.isEmpty());
    }

    @Test
    public void anOldAppIsAskedToUpgradeAndNotSignedIn() {
        // Raising min_version to 9.0 puts the app below the minimum, so the dialog shows the
        // version_tips text and the app is marked blocked.
        server.config.put("min_version", "9.0");
        server.config.put("current_version", "9.0");
        server.config.put("version_tips", "新版本已发布");
        server.config.put("apk_url", server.baseUrl() + "/apps/new.apk");
        BrWelcomeActivity welcome = launch();
        AlertDialog dialog = awaitDialog();
        assertEquals("新版本已发布", text(dialog, android.R.id.message));
        assertTrue(app.blocked);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click's posted work run, so the started activity can be
        // read; its data is apk_url.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse(server.baseUrl() + "/apps/new.apk"), shadowOf(welcome).getNextStartedActivity().getData());
        assertTrue(server.accounts.isEmpty());

        // The persistent upgrade: past the launch count and the days since install set in custom_data.
        server.config.put("min_version", "1.0.0");
        // With the versions back at 1.0.0, only the custom_data block can bring up the upgrade
        // dialog.
        server.config.put("current_version", "1.0.0");
        JSONObject custom = new JSONObject();
        custom.put("pers_upgr", true);
        // With both thresholds at 0, the very first launch already passes them, so the
        // lib_plugins_sj dialog appears at once.
        custom.put("peup_laco", 0);
        custom.put("peup_inda", 0);
        server.config.put("custom_data", custom);
        welcome = launch();
        dialog = awaitDialog();
        assertEquals(app.getString(R.string.lib_plugins_sj), text(dialog, androidx.appcompat.R.id.alertTitle));
        // In this dialog the negative button finishes the welcome screen instead of signing in, so
        // still no account exists.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(welcome.isFinishing());
        assertTrue(server.accounts.isEmpty());
    }

    @Test
    public void anUnreadableConfigShowsTheNetworkAlert() {
        // Without min_version the config counts as unreadable, and the app shows the same
        // lib_plugins_wlcxyc alert as a failed request.
        server.config.remove("min_version");
        launch();
        assertEquals(app.getString(R.string.lib_plugins_wlcxyc), text(awaitDialog(), android.R.id.message));
        assertTrue(server.accounts.isEmpty());
    }

    @Test
    public void aFailedConfigRequestShowsTheNetworkAlert() {
        // The handler throws ApiException, so the config request fails with code 500 and message
        // "down" rather than returning data.
        server.route(ApiUrls.APP_CONFIG, (body, exchange) -> {
            throw new ApiServer.ApiException(500, "down");
        });
        launch();
        assertEquals(app.getString(R.string.lib_plugins_wlcxyc), text(awaitDialog(), android.R.id.message));
        ShadowDialog.getLatestDialog().dismiss();

        // Stopping the server covers an unreachable host; that case ends in the same alert and
        // leaves the app uninitialized.
        server.stop();
        launch();
        assertEquals(app.getString(R.string.lib_plugins_wlcxyc), text(awaitDialog(), android.R.id.message));
        assertFalse(app.initialized);
    }
}
