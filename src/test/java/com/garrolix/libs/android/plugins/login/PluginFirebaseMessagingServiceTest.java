/*
 * Feeds the messaging service intents shaped the way the Firebase library delivers them, then
 * checks the results in the app: unread counts, the message center and the account's device token.
 * setUp starts the server and the app and keeps its AppContext, whose counters and database the
 * tests read.
 */
package com.garrolix.libs.android.plugins.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.TestHost;
import com.garrolix.batchrename.android.activity.BrMainActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyPushMessageActivity;
import com.garrolix.server.ApiServer;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppContext;
import unnamed.PushMessage;

@RunWith(RobolectricTestRunner.class)
public class PluginFirebaseMessagingServiceTest {
    private ApiServer server;
    private BrMainActivity main;
    private AppContext app;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        main = TestHost.start();
        app = (AppContext) main.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The host hands the service a delivered message. */
    private void deliver(String msgId, String title, long time) {
        JSONObject msg = new JSONObject();
        msg.put("msgId", msgId);
        msg.put("title", title);
        msg.put("content", "正文" + msgId);
        // The key acionUrl carries the link that opening the message starts.
        msg.put("acionUrl", "https://example.com/" + msgId);
        msg.put("msgTime", time);
        // The message travels as a JSON string under commonPushMsg in a messaging-event intent.
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("commonPushMsg", msg.toJSONString());
        // startCommand(0, 1) passes no flags and start id 1, which hands the intent to the service
        // as a delivery.
        Robolectric.buildService(PluginFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void receivedMessagesAreListedMarkedReadAndCleared() {
        deliver("m1", "第一条", 1700000000000L);
        deliver("m2", "第二条", 1700000100000L);
        // Each delivery adds one unread message.
        assertEquals(2, app.unreadMessageCount);

        UnifyPushMessageActivity center = Robolectric.buildActivity(UnifyPushMessageActivity.class,
                new Intent(main, UnifyPushMessageActivity.class)).setup().get();
        TestHost.waitUntil(() -> center.messages.size() == 2);
        // Newest first: m2's msgTime is 100000 ms later than m1's.
        assertEquals("第二条", ((PushMessage) center.messages.get(0)).title);
        View row = center.adapter.getView(0, null, center.messageList);
        assertEquals("第二条", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The dot marks an unread row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_dot).getVisibility());

        center.messageList.performItemClick(row, 0, 0);
        // Opening one message marks it read and starts its link.
        assertEquals(1, app.unreadMessageCount);
        assertEquals("https://example.com/m2", shadowOf(center).getNextStartedActivity().getDataString());

        shadowOf(center).clickMenuItem(R.id.action_mark_all_readed);
        // Marking all read reloads the list, still two rows, now both read.
        TestHost.waitUntil(() -> center.messages.size() == 2);
        assertEquals(0, app.unreadMessageCount);
        assertTrue(((PushMessage) center.messages.get(1)).read);

        shadowOf(center).clickMenuItem(R.id.action_clear_all);
        TestHost.waitUntil(() -> !center.refreshLayout.isRefreshing() && center.messages.isEmpty());
        assertEquals(View.VISIBLE, center.emptyView.getVisibility());
        // Long.MAX_VALUE takes in every stored time, so an empty page of up to 20 means the
        // database holds no messages.
        assertTrue(app.dbHelper.queryBefore(Long.MAX_VALUE, 20).isEmpty());
    }

    @Test
    public void aNewTokenIsUploadedForTheAccount() {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "fcm-token-1");
        Robolectric.buildService(PluginFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        // The upload runs in the background, so the test waits on the local account info before
        // checking the server's copy.
        TestHost.waitUntil(() -> "fcm-token-1".equals(app.accountInfo.fcmDeviceToken));
        assertEquals("fcm-token-1", server.accounts.get(app.accountInfo.id).fcmDeviceToken);
    }
}
