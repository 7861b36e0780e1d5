/*
 * Checks the path from a VIEW intent for text into the reader. BrWelcomeActivityTest.launch runs
 * BrWelcomeReadTxtActvity on a content uri whose bytes are registered with Robolectric's content
 * resolver, then returns the intent it starts. That intent builds BrTxtReaderActivity, whose
 * TxtReaderView is polled for pages or text. shown reads the view's private text field by
 * reflection, so the decoded string can be compared directly.
 */
package com.garrolix.batchrename.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.TestHost;
import com.garrolix.libs.android.txtreader.main.TxtReaderView;
import com.garrolix.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BrTxtReaderActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A viewed text is copied into the cache and shown in pages; a tap on the right half turns the page. */
    @Test
    public void viewedTextOpensInTheReader() {
        StringBuilder text = new StringBuilder();
        // 300 short numbered lines give enough text for more than one page.
        for (int i = 1; i <= 300; i++) {
            text.append("第").append(i).append("行\n");
        }
        Uri uri = Uri.parse("content://org.example.files/notes/3");
        // The registered stream answers reads of this uri, so no real provider is needed.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(text.toString().getBytes()));
        Intent next = BrWelcomeActivityTest.launch(BrWelcomeReadTxtActvity.class, new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "text/plain"));
        assertEquals(BrTxtReaderActivity.class.getName(), next.getComponent().getClassName());

        BrTxtReaderActivity reader = Robolectric.buildActivity(BrTxtReaderActivity.class, next).setup().get();
        TxtReaderView view = reader.findViewById(R.id.txt_reader_view);
        // Polled until the text has been split into more than one page.
        TestHost.waitUntil(() -> view.getPageCount() > 1);
        assertTrue(((TextView) reader.findViewById(R.id.tv_reader_title)).getText().toString().endsWith(".txt"));
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same time and point, 5 px from the right edge, make a tap on the
        // right half; currentPage is then 1.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() - 5, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, view.getWidth() - 5, 50, 0));
        assertEquals(1, view.currentPage);
        // The reader's banner (each resume) and interstitial (after 30 s) find no ad and leave the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(1, view.currentPage);

        // Only .txt files are read: anything else opens the home screen with no file.
        Uri other = Uri.parse("content://org.example.files/pic/4");
        // A one-byte stream typed image/png stands for a file that is not text.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(other, new ByteArrayInputStream(new byte[]{1}));
        next = BrWelcomeActivityTest.launch(BrWelcomeReadTxtActvity.class, new Intent(Intent.ACTION_VIEW).setDataAndType(other, "image/png"));
        assertEquals(BrMainActivity.class.getName(), next.getComponent().getClassName());
        // The home screen gets no "KEF" extra for it.
        assertNull(next.getStringExtra("KEF"));
    }

    /** A GBK text opened from a VIEW intent shows its characters, not replacement marks. */
    @Test
    public void gbkTextIsDecoded() throws Exception {
        Uri uri = Uri.parse("content://org.example.files/notes/5");
        // The bytes are GBK-encoded, so decoding them any other way would not give back the same
        // string.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("第一章 起点".getBytes("GBK")));
        Intent next = BrWelcomeActivityTest.launch(BrWelcomeReadTxtActvity.class, new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "text/plain"));
        BrTxtReaderActivity reader = Robolectric.buildActivity(BrTxtReaderActivity.class, next).setup().get();
        TxtReaderView view = reader.findViewById(R.id.txt_reader_view);
        // Waits until some text arrives, then expects the exact string, so a wrong decoding fails
        // the equality check.
        TestHost.waitUntil(() -> !"".equals(shown(view)));
        assertEquals("第一章 起点", shown(view));
    }

    /** The text the reader view was given. */
    private static Object shown(TxtReaderView view) {
        // A missing or renamed field surfaces as an AssertionError, failing the test instead of
        // throwing a checked exception.
        try {
            Field text = TxtReaderView.class.getDeclaredField("text");
            text.setAccessible(true);
            return text.get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
