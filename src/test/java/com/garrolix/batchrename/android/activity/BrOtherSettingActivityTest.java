/*
 * Checks the other-settings screen: the personalised recommendation switch with its stored
 * preference, and the language chooser's list with the label it shows. Each dialog is read only
 * after the main looper is idled.
 */
package com.garrolix.batchrename.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.TestHost;
import com.garrolix.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class BrOtherSettingActivityTest {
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
     * Idles first so a dialog shown by a posted task is present, then returns the latest one as
     * the appcompat AlertDialog it is cast to.
     */
    private static AlertDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        latestDialog().getButton(button).performClick();
        // Idling after the press lets the click's posted work finish before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean personalised(BrOtherSettingActivity a) {
        // Reads the stored flag with true as the default, so an unset preference counts as on.
        return AppPreferences.get(a).getBoolean("PREF_KEY_PERSONALIZED_RECOMMENDATION", true);
    }

    /**
     * Turning personalised recommendations off asks first (cancel keeps them on), turning them on
     * stores at once; the language row sets the app's language, "follow the system" first.
     */
    @Test
    public void personalisedSwitchAndLanguage() {
        // The app is started through the launcher first; the settings screen is then built on its
        // own, without an intent.
        TestHost.start();
        BrOtherSettingActivity a = Robolectric.buildActivity(BrOtherSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.gxhtjLayout.getVisibility());
        assertTrue(a.gxhtjSwitch.isChecked());

        a.gxhtjSwitch.performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(personalised(a));
        assertTrue(a.gxhtjSwitch.isChecked());
        a.gxhtjSwitch.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(personalised(a));
        assertFalse(a.gxhtjSwitch.isChecked());
        // Turning it back on opens no dialog, so the preference is read right after the click with
        // no button pressed.
        a.gxhtjSwitch.performClick();
        assertTrue(personalised(a));

        a.languagesLayout.performClick();
        ListView list = latestDialog().getListView();
        // Row 0 of the language list is the R.string.lib_plugins_gsxt entry, and choosing it later
        // shows that same string as the label.
        assertEquals(a.getString(R.string.lib_plugins_gsxt), list.getAdapter().getItem(0));
        // Row 1 is chosen by position and id 1; the label then shows the name asserted next.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("简体中文", a.languagesText.getText().toString());
        a.languagesLayout.performClick();
        list = latestDialog().getListView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.lib_plugins_gsxt), a.languagesText.getText().toString());
    }
}
