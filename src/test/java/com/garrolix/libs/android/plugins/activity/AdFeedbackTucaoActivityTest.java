/*
 * Checks the feedback page end to end: the settings row opens the screen, whose WebView posts
 * client fields to the local server's /feedback page. A shadow records that post instead of
 * loading it. The test replays the same body over HTTP to see the form the server returns, then
 * files feedback with content added. The last part drives the page's file input through the
 * WebChromeClient and the system chooser.
 */
package com.garrolix.libs.android.plugins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.garrolix.libs.android.common.activity.WebFileServerActivityTest.http;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.batchrename.android.TestHost;
import com.garrolix.batchrename.android.activity.BrSettingActivity;
import com.garrolix.server.ApiServer;
import com.garrolix.server.CommonRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdFeedbackTucaoActivityTest.PostingWebView.class)
public class AdFeedbackTucaoActivityTest {

    /** Keeps what the page was posted, as the browser engine would send it. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Static, so the values outlive the WebView and the test can read them after setup; a
         * later post overwrites them.
         */
        static String url;
        static byte[] body;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            PostingWebView.url = url;
            body = postData;
        }
    }

    /**
     * The content type used to replay the captured body, which is a urlencoded form.
     */
    private static final String FORM = "application/x-www-form-urlencoded";
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The settings' feedback row posts the client fields to the page, whose form then files them. */
    @Test
    public void feedbackPageTakesTheForm() throws Exception {
        TestHost.start();
        BrSettingActivity settings = Robolectric.buildActivity(BrSettingActivity.class).setup().get();
        settings.yjfkText.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        AdFeedbackTucaoActivity page = Robolectric.buildActivity(AdFeedbackTucaoActivity.class, next).setup().get();
        assertEquals(server.baseUrl() + "/feedback", PostingWebView.url);

        String form = new String(PostingWebView.body, StandardCharsets.UTF_8);
        // The first replay, without content, returns the page, whose form echoes the posted client
        // version.
        assertTrue(http(PostingWebView.url, FORM, form).contains("name=\"clientVersion\" value=\"1.0.0\""));
        // %E5%A5%BD is the UTF-8 percent-encoding of 好, the content checked below; adding it is
        // what files the feedback.
        http(PostingWebView.url, FORM, form + "&content=%E5%A5%BD");
        JSONObject filed = CommonRoutes.feedbacks(server).get(0);
        assertEquals("好", filed.getString("content"));
        assertEquals("android", filed.getString("os"));
        // customInfo arrives as a JSON string inside the record and carries the app's package
        // name.
        assertEquals(settings.getPackageName(), JSONObject.parseObject(filed.getString("customInfo")).getString("pkgName"));

        // The page's file input: the system chooser's pick goes back to the page.
        Uri[][] chosen = new Uri[1][];
        // A one-slot array lets the lambda hand the chosen URIs out, since a lambda can only
        // capture effectively final locals.
        shadowOf(page.webView).getWebChromeClient().onShowFileChooser(page.webView, uris -> chosen[0] = uris,
                new WebChromeClient.FileChooserParams() {
                    // Only the mode and the accept types carry meaning here: a single image.
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[]{"image/*"}; }
                    public boolean isCaptureEnabled() { return false; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    public Intent createIntent() { return null; }
                });
        Uri shot = Uri.parse("content://media/external/images/media/7");
        // The chooser the page started for a result is answered with a media content URI, which
        // reaches the callback unchanged.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(shot));
        assertEquals(shot, chosen[0][0]);
    }

}
