/*
 * Adds three entries to the account center menu from the login plugin and opens the record,
 * other-settings or about screen when one is tapped. The items and click handling of the
 * superclass are kept, because each override calls the superclass first.
 */
package com.garrolix.batchrename.android.activity;

import android.content.Intent;
import android.view.Menu;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;

import java.util.List;

import unnamed.AccountMenuItem;

public class BrAccountCenterActivity extends UnifyAccountCenterActivity {

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final void buildMenuItems(List menuItems) {
        super.buildMenuItems(menuItems);
        // Inserted at index 0, so this entry comes before every item the superclass added; the
        // next two are appended after them.
        menuItems.add(0, new AccountMenuItem(100001, R.string.ion_ios_list, getString(R.string.zhjl)));
        menuItems.add(new AccountMenuItem(100002, R.string.ion_ios_switch, getString(R.string.qtsz)));
        menuItems.add(new AccountMenuItem(100003, R.string.ion_ios_happy, getString(R.string.gywm)));
    }

    @Override
    public final void onMenuItemClick(AccountMenuItem menuItem) {
        super.onMenuItemClick(menuItem);
        // The ids 100001 to 100003 must match those used in buildMenuItems; any other id gets only
        // the superclass handling above.
        switch (menuItem.id) {
            case 100001:
                startActivity(new Intent(this, BrRecordActivity.class));
                break;
            case 100002:
                startActivity(new Intent(this, BrOtherSettingActivity.class));
                break;
            case 100003:
                startActivity(new Intent(this, BrAboutUsActivity.class));
                break;
        }
    }
}
