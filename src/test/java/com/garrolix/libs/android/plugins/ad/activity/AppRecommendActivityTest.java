/*
 * Opens the app recommendation screen the way a user does, from the settings row, against a local
 * server whose config lists the apps. One test checks the listed rows and the store link. The
 * other empties the list in the config and expects the screen to close with a notice.
 */
package com.garrolix.libs.android.plugins.ad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.TestHost;
import com.garrolix.batchrename.android.activity.BrSettingActivity;
import com.garrolix.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppRecommendActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The settings row only starts the screen; its intent is taken from the shadow and built into
     * the real activity.
     */
    private static AppRecommendActivity openFromSettings() {
        BrSettingActivity settings = Robolectric.buildActivity(BrSettingActivity.class).setup().get();
        settings.moreText.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(AppRecommendActivity.class, next).setup().get();
    }

    /** The config's apps are listed without this app, and a row opens its store page. */
    @Test
    public void listsTheConfiguredAppsButThisOne() {
        TestHost.start();
        AppRecommendActivity screen = openFromSettings();
        // Two rows remain once this app is left out of the configured list.
        assertEquals(2, screen.adapter.getItemCount());
        TestHost.waitUntil(() -> screen.recyclerView.findViewHolderForAdapterPosition(1) != null);
        android.view.View row = screen.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("图片压缩", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.performClick();
        TestHost.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // A row opens the market details URL for the app's package.
        assertEquals("market://details?id=org.example.imagezip", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    /** An empty list closes the screen with a notice. */
    @Test
    public void emptyListCloses() {
        // Changed before start() so the app sees an empty list when the screen loads.
        server.config.put("recommend_apps", "[]");
        TestHost.start();
        AppRecommendActivity screen = openFromSettings();
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.lib_plugins_zwsj), ShadowToast.getTextOfLatestToast());
    }
}
