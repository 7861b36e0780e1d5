/*
 * Boots the app through TestHost against a server that is started before each test and stopped
 * after it, then checks that the application reports itself initialized.
 */
package com.garrolix.batchrename.android.activity;

import static org.junit.Assert.assertTrue;

import com.garrolix.batchrename.android.BCApp;
import com.garrolix.batchrename.android.TestHost;
import com.garrolix.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        // Stopping in tearDown frees the server even when the test fails.
        server.stop();
    }

    @Test
    public void launcherReachesTheHomeScreen() {
        BrMainActivity main = TestHost.start();
        assertTrue(((BCApp) main.getApplication()).initialized);
    }
}
