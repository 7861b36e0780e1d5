/*
 * Tests helpers called on BrMainActivity in an app that TestHost starts and signs in. The server
 * config sets rename_score to 5 and batch_rename_vip to true before the start. Account changes are
 * made on the server's ServerAccount and pulled into the app by refresh(), which waits for
 * fetchAccountInfo. Dialog checks read the latest AlertDialog after idling the main looper, and
 * pressOk returns the class of the activity that the positive button starts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.TestHost;
import com.garrolix.batchrename.android.activity.BrAccountCenterActivity;
import com.garrolix.batchrename.android.activity.BrMainActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyLoginActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;
import com.garrolix.server.ApiServer;
import com.garrolix.server.ServerAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The screens' shared helpers: the points and VIP gates, deduction, ads, the network dialog, links and APK downloads. */
@RunWith(RobolectricTestRunner.class)
public class PluginBaseActivityTest {
    private ApiServer server;
    private BrMainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        // Set before TestHost.start so the app reads them with its config: a cost of 5 for
        // rename_score and a true batch_rename_vip.
        server.config.put("rename_score", 5);
        server.config.put("batch_rename_vip", true);
        main = TestHost.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ServerAccount account() {
        return server.accounts.get(main.app.accountInfo.id);
    }

    private void refresh() {
        final boolean[] done = new boolean[1];
        LoginManager.getInstance().fetchAccountInfo(main.app, (r, ok) -> done[0] = true);
        TestHost.waitUntil(() -> done[0]);
    }

    private static AlertDialog latestAlert() {
        // Idling first lets a dialog posted by the call under test appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses the latest dialog's OK and returns the screen it starts. */
    private String pressOk() {
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void pointsGateRedeemDialogAndDeduction() {
        // canUseFeature returns true while the score is below the cost: 0 < 5 here, and 3 < 5
        // after the deduction. It returns false at 8 and for a member.
        assertTrue(main.canUseFeature("rename_score"));
        // A key set true in config stays locked for a non-member, while a key absent from config
        // counts as unlocked.
        assertFalse(main.isFeatureUnlocked("batch_rename_vip"));
        assertTrue(main.isFeatureUnlocked("batch_other_vip"));

        main.showScoreRedeemDialog("rename_score");
        // The redeem message formats the cost 5 into lib_plugins_ndjfyjbzhymjf, and OK opens
        // BrAccountCenterActivity. The feedback and login dialogs open UnifyPayVipActivity and
        // UnifyLoginActivity.
        assertEquals(main.getString(R.string.lib_plugins_ndjfyjbzhymjf, 5), message(latestAlert()));
        assertEquals(BrAccountCenterActivity.class.getName(), pressOk());
        main.showFeedbackDialog();
        assertEquals(UnifyPayVipActivity.class.getName(), pressOk());
        main.showLoginDialog();
        assertEquals(UnifyLoginActivity.class.getName(), pressOk());

        account().score = 8;
        refresh();
        assertFalse(main.canUseFeature("rename_score"));
        // deductScore takes 5 from 8 on the server, and the local score becomes 3 once the answer
        // arrives; the info text is saved in the score record.
        main.deductScore("rename_score", "批量重命名");
        TestHost.waitUntil(() -> main.app.accountInfo.score == 3);
        assertEquals("批量重命名", account().scoreRecords.get(0).getString("info"));
        assertTrue(main.canUseFeature("rename_score"));

        // A member passes both gates and pays nothing.
        account().vip = true;
        refresh();
        assertFalse(main.canUseFeature("rename_score"));
        assertTrue(main.isFeatureUnlocked("batch_rename_vip"));
        // For a member the deduction leaves the server score at 3.
        main.deductScore("rename_score", null);
        refresh();
        assertEquals(3, account().score);
    }

    @Test
    public void adAreasStayEmptyAndMembersGetNone() {
        // The area starts with one child so the clearing can be seen: for a non-member,
        // showBannerAd empties it.
        FrameLayout area = new FrameLayout(main);
        area.addView(new View(main));
        main.showBannerAd(area);
        assertEquals(0, area.getChildCount());

        account().vip = true;
        refresh();
        // For a member, neither ad call touches the area, so the one child added remains.
        area.addView(new View(main));
        main.showNativeAd(area);
        main.showBannerAd(area);
        assertEquals(1, area.getChildCount());
    }

    @Test
    public void offlineWorkWaitsBehindTheNetworkDialog() {
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks both mobile and wifi as disconnected, so the activity sees no network.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        final int[] runs = new int[1];
        // Offline, the task is held back and the lib_plugins_jzsjsb alert shows, so runs stays 0.
        main.runWhenNetworkReady(() -> runs[0]++);
        AlertDialog dialog = latestAlert();
        assertEquals(main.getString(R.string.lib_plugins_jzsjsb), message(dialog));
        assertEquals(0, runs[0]);

        // Retrying while still offline asks again; a lost connection brings it up too.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing retry while still offline builds a new alert, and a CONNECTIVITY_ACTION
        // broadcast builds yet another.
        AlertDialog again = latestAlert();
        assertNotSame(dialog, again);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNotSame(again, latestAlert());

        // After wifi is marked connected, calling runWhenNetworkReady again brings runs to 1 and
        // shows no new alert.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AlertDialog last = latestAlert();
        main.runWhenNetworkReady(() -> runs[0]++);
        assertEquals(1, runs[0]);
        assertSame(last, latestAlert());
    }

    @Test
    public void linksOpenInTheBrowserAndApksDownload() throws Exception {
        // openUrl starts an ACTION_VIEW intent with the URL as its data.
        main.openUrl("https://example.org/tutorial");
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.org/tutorial"), view.getData());

        // An empty URL only shows the lib_plugins_zwxzdz toast and queues nothing, which is why
        // the request count below is 1.
        main.downloadApk("");
        assertEquals(main.getString(R.string.lib_plugins_zwxzdz), ShadowToast.getTextOfLatestToast());

        String apk = server.baseUrl() + "/apps/other.apk";
        // A real URL is queued with DownloadManager, with a destination path ending in the package
        // name, then apks, then the file name.
        main.downloadApk(apk);
        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals(Uri.parse(apk), shadowOf(shadowOf(dm).getRequest(0)).getUri());
        assertTrue(shadowOf(shadowOf(dm).getRequest(0)).getDestination().getPath()
                .endsWith(main.getPackageName() + "/apks/other.apk"));

        // A download folder that can't be written to still goes to the download manager.
        File apks = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), main.getPackageName() + "/apks");
        // Replacing the apks folder with a plain file means it can't be used as a folder, yet
        // downloadApk still queues a second request.
        assertTrue(apks.delete() && apks.createNewFile());
        main.downloadApk(apk);
        assertEquals(2, shadowOf(dm).getRequestCount());
    }
}
