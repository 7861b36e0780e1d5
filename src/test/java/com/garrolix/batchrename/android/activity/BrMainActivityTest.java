/*
 * Drives the home screen against the test server's config: every grid entry is clicked and the
 * screen it starts is built, and the announcement, the account centre entries and the VIP entry
 * are checked. The second test also sets the server's VIP flag for the app's account and refetches
 * it to see the VIP title change.
 */
package com.garrolix.batchrename.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.garrolix.batchrename.android.BCApp;
import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.TestHost;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;
import com.garrolix.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoginManager;
import unnamed.MenuItemData;
import unnamed.PaymentManager;

@RunWith(RobolectricTestRunner.class)
public class BrMainActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Each entry of the home grid opens its screen, and that screen starts without an error. */
    @Test
    public void homeEntriesOpenTheirScreens() throws Exception {
        // Both values are put into the config before start, so the home screen loads them with the
        // rest of its config.
        server.config.put("tutorial_url", server.baseUrl() + "/tutorial");
        server.config.put("recommend_apps", "[{\"packageName\":\"org.example.other\",\"name\":\"Other\"}]");
        BrMainActivity main = TestHost.start();
        GridView grid = main.menuGrid;
        ListAdapter adapter = grid.getAdapter();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(((MenuItemData) adapter.getItem(i)).id);
            // performItemClick needs a view for the position, so one is made from the adapter
            // rather than taken from a laid-out grid.
            grid.performItemClick(adapter.getView(i, null, grid), i, adapter.getItemId(i));
            // Each start is waited for rather than read at once, so a start posted to the looper
            // is not missed.
            TestHost.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next.getComponent() == null) {
                // The tutorial opens in the browser.
                assertEquals(Intent.ACTION_VIEW, next.getAction());
                assertEquals(server.baseUrl() + "/tutorial", next.getDataString());
                continue;
            }
            // The class named by the component is loaded and built with the same intent, so it
            // starts with the extras the home screen set.
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            assertNotNull(Robolectric.buildActivity(screen, next).setup().get());
        }
        // The ids are collected in grid order, so this pins both which entries exist and their
        // order.
        assertEquals(List.of(9998, 1, 2, 3, 4, 9, 5, 6, 7, 8, 10, 9999), ids);
    }

    /**
     * The announcement shows and tells itself, the account header and menu entry open the account
     * centre, and the VIP entry opens the VIP page and tells members apart by the server's flag.
     */
    @Test
    public void homeShowsAnnouncementAccountAndVip() {
        server.config.put("announcement", "今晚维护");
        BrMainActivity main = TestHost.start();
        assertEquals(View.VISIBLE, main.announcementText.getVisibility());
        main.announcementText.performClick();
        // The toast is shown through the looper, so the queue is idled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("今晚维护", ShadowToast.getTextOfLatestToast());
        View firstEntry = main.menuGrid.getAdapter().getView(0, null, main.menuGrid);
        assertEquals(View.VISIBLE, firstEntry.findViewById(R.id.tv_menu_vip).getVisibility());

        main.accountCenterView.performClick();
        assertEquals(BrAccountCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Products load in the background; the options menu is rebuilt and the looper idled only
        // after they arrive, and the menu views clicked below come from that rebuild.
        TestHost.waitUntil(() -> PaymentManager.getInstance().getProducts().size() > 0);
        main.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        main.accountMenuView.performClick();
        assertEquals(BrAccountCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TextView vipTitle = main.vipMenuView.findViewById(R.id.tv_text);
        // Before the flag changes, the VIP entry carries the R.string.cwhy title.
        assertEquals(main.getString(R.string.cwhy), vipTitle.getText().toString());
        main.vipMenuView.performClick();
        assertEquals(UnifyPayVipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        BCApp app = (BCApp) main.getApplication();
        // Marks the app's account as VIP on the server; the app learns of it only through the
        // fetch below.
        server.accounts.get(app.accountInfo.id).vip = true;
        boolean[] done = {false};
        // The callback only flips a flag, whatever the result; waitUntil drives the looper until
        // the fetch has reported back.
        LoginManager.getInstance().fetchAccountInfo(app, (msg, ok) -> done[0] = true);
        TestHost.waitUntil(() -> done[0]);
        // A new home screen is built so its menu is set up from the refreshed account, and its VIP
        // title reads R.string.zxhy.
        BrMainActivity home = Robolectric.buildActivity(BrMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.zxhy), ((TextView) home.vipMenuView.findViewById(R.id.tv_text)).getText().toString());
    }
}
