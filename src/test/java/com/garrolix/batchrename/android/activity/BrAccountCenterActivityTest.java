/*
 * Checks the account centre's menu: it opens from the home screen's account view, lists entry
 * 100001 first and 100003 last, and each entry starts its screen. The about screen reached from
 * entry 100003 shows the version and opens the terms and privacy pages under the test server's
 * base URL in AdWebViewActivity.
 */
package com.garrolix.batchrename.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.TestHost;
import com.garrolix.libs.android.plugins.activity.AdWebViewActivity;
import com.garrolix.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AccountMenuItem;

@RunWith(RobolectricTestRunner.class)
public class BrAccountCenterActivityTest {
    /**
     * Started fresh for each test and stopped after it, so every test sees its own server and
     * port.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Clicks the account centre's menu row of the entry with this id and returns the started intent. */
    private static Intent clickEntry(BrAccountCenterActivity center, int id) {
        RecyclerView.Adapter adapter = center.menusView.getAdapter();
        // Searches items by id from position 0; an id that is not in the list runs past the end
        // and throws IndexOutOfBoundsException, which fails the test.
        int position = 0;
        while (center.items.get(position).id != id) {
            position++;
        }
        // The holder is created and bound straight from the adapter for that position, so the
        // click reaches the listener the adapter attaches to that row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(center.menusView, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so each click's start is read once
        // and the next call sees only later starts.
        return shadowOf(center).getNextStartedActivity();
    }

    /**
     * The app's entries (records first, other settings and about last) open their screens; about
     * shows the version and opens the terms and privacy pages of the server.
     */
    @Test
    public void appEntriesOpenRecordsSettingsAndAbout() {
        BrMainActivity main = TestHost.start();
        main.accountCenterView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The intent the home screen started is handed to the built activity, as the system would
        // deliver it.
        BrAccountCenterActivity center = Robolectric.buildActivity(BrAccountCenterActivity.class, intent).setup().get();
        assertEquals(100001, center.items.get(0).id);
        AccountMenuItem last = center.items.get(center.items.size() - 1);
        assertEquals(100003, last.id);
        assertEquals(center.getString(R.string.gywm), last.title);
        assertEquals(BrRecordActivity.class.getName(), clickEntry(center, 100001).getComponent().getClassName());
        assertEquals(BrOtherSettingActivity.class.getName(), clickEntry(center, 100002).getComponent().getClassName());
        // Entry 100003's intent is kept to build the about screen below.
        intent = clickEntry(center, 100003);

        BrAboutUsActivity about = Robolectric.buildActivity(BrAboutUsActivity.class, intent).setup().get();
        assertEquals("v1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.termsView.performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(AdWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL travels in the KEY_URL extra and is built on the server's base URL, so it
        // follows whatever port the server took.
        assertEquals(server.baseUrl() + "/app/terms.html", page.getStringExtra("KEY_URL"));
        about.privacyView.performClick();
        assertEquals(server.baseUrl() + "/app/privacy.html", shadowOf(about).getNextStartedActivity().getStringExtra("KEY_URL"));
    }
}
