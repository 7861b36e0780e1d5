/*
 * Drives the settings screen. initContent binds every row and divider, makes this activity the
 * click listener of the twelve clickable rows, then calls updateMenuVisibility. onResume calls it
 * again, so the rows follow guest state, account info, payment goods and config. onClick routes a
 * tap by view id to an activity, a share, an email or a confirm dialog. The options menu holds an
 * unregister item only when account info exists when the menu is built. Logout and unregister both
 * go through SettingDialogClickListener, told apart by mode 0 and mode 1.
 */
package com.garrolix.batchrename.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.plugins.activity.AdFeedbackTucaoActivity;
import com.garrolix.libs.android.plugins.ad.activity.AppRecommendActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyDonateActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyOrderActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import java.util.ArrayList;

import unnamed.AnalyticsTracker;
import unnamed.PaymentManager;
import unnamed.AppUtils;
import unnamed.SettingDialogClickListener;
import unnamed.ShareUtils;
import unnamed.StringUtils;

public class BrSettingActivity extends BatchRenameBaseActivity implements View.OnClickListener
{
    /**
     * Rows and their dividers are fetched once in initContent and kept here so
     * updateMenuVisibility can toggle each pair together; until then all are null.
     */
    public View recordsText = null;
    public View zmwmText = null;
    public View zmwmDivider = null;
    public View zzwmText = null;
    public View zzwmDivider = null;
    public View fxgpyText = null;
    public View fxgpyDivider = null;
    public View yjfkDivider = null;
    public View yjfkText = null;
    /**
     * Only lxwmText has an initializer, but as an instance field lxwmDivider also starts null; it
     * is bound in initContent and never toggled afterwards.
     */
    public View lxwmDivider, lxwmText = null;
    public View jrqqqDivider = null;
    public View jrqqqText = null;
    public View gywmText = null;
    public View orderDivider = null;
    public View ordersText = null;
    public View noAdDivider = null;
    public View noAdText = null;
    public View moreDivider = null;
    public View moreText = null;
    public View login1Divider = null;
    public View login2Divider = null;
    public View loginOutText = null;

    @Override
    public final void initContent(Bundle savedInstanceState)
    {
        // findViewById returns null for an id absent from this layout, so each id below must exist
        // in activity_br_setting or the listener and visibility calls that follow throw
        // NullPointerException.
        setContentView(R.layout.activity_br_setting);

        initToolbar();
        setTitle(R.string.sz);

        recordsText = findViewById(R.id.tv_records);
        zmwmText = findViewById(R.id.tv_zmwm);
        zmwmDivider = findViewById(R.id.v_zmwm);
        zzwmText = findViewById(R.id.tv_zzwm);
        zzwmDivider = findViewById(R.id.v_zzwm);
        fxgpyText = findViewById(R.id.tv_fxgpy);
        fxgpyDivider = findViewById(R.id.v_fxgpy);
        yjfkDivider = findViewById(R.id.v_yjfk);
        yjfkText = findViewById(R.id.tv_yjfk);
        jrqqqDivider = findViewById(R.id.v_jrqqq);
        jrqqqText = findViewById(R.id.tv_jrqqq);

        lxwmDivider = findViewById(R.id.v_lxwm);
        lxwmText = findViewById(R.id.tv_lxwm);
        gywmText = findViewById(R.id.tv_gywm);
        orderDivider = findViewById(R.id.div_order);
        ordersText = findViewById(R.id.tv_orders);
        noAdDivider = findViewById(R.id.div_noad);
        noAdText = findViewById(R.id.tv_noad);
        moreDivider = findViewById(R.id.div_more);
        moreText = findViewById(R.id.tv_more);
        login1Divider = findViewById(R.id.v_login1);
        login2Divider = findViewById(R.id.v_login2);
        loginOutText = findViewById(R.id.tv_login_out);

        // Dividers get no listener. The records, lxwm and gywm rows are never changed by
        // updateMenuVisibility, so they stay as the layout declares them.
        recordsText.setOnClickListener(this);
        zmwmText.setOnClickListener(this);
        zzwmText.setOnClickListener(this);
        fxgpyText.setOnClickListener(this);
        yjfkText.setOnClickListener(this);
        lxwmText.setOnClickListener(this);
        gywmText.setOnClickListener(this);
        ordersText.setOnClickListener(this);
        noAdText.setOnClickListener(this);
        loginOutText.setOnClickListener(this);
        jrqqqText.setOnClickListener(this);
        moreText.setOnClickListener(this);

        // Runs only after every field is bound, because updateMenuVisibility dereferences each row
        // and divider without a null check.
        updateMenuVisibility();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Re-run on each return to the screen, so a change to guest state, account info, goods or
        // config made while another activity was in front shows up without recreating this one.
        updateMenuVisibility();
    }

    /**
     * The feedback row is only ever hidden here. The zmwm/fxgpy, more and jrqqq rows, the account
     * rows and the noad/zzwm rows are set both ways on every call.
     */
    public final void updateMenuVisibility()
    {
        if(StringUtils.isEmpty(app.feedbackUrl))
        {
            yjfkDivider.setVisibility(View.GONE);
            yjfkText.setVisibility(View.GONE);
        }

        // Guests lose the zmwm and fxgpy rows; any non-guest sees both, whatever accountInfo
        // holds.
        if (app.isGuest())
        {
            zmwmText.setVisibility(View.GONE);
            zmwmDivider.setVisibility(View.GONE);
            fxgpyText.setVisibility(View.GONE);
            fxgpyDivider.setVisibility(View.GONE);
        }
        else
        {
            zmwmText.setVisibility(View.VISIBLE);
            zmwmDivider.setVisibility(View.VISIBLE);
            fxgpyText.setVisibility(View.VISIBLE);
            fxgpyDivider.setVisibility(View.VISIBLE);
        }

        ArrayList recs;
        // Short-circuit order: recommendApps is read only when logged in. A null list and an
        // empty list both hide the row.
        if (app.isGuest() || (recs = app.recommendApps) == null || recs.size() <= 0)
        {
            moreDivider.setVisibility(View.GONE);
            moreText.setVisibility(View.GONE);
        }
        else
        {
            moreDivider.setVisibility(View.VISIBLE);
            moreText.setVisibility(View.VISIBLE);
        }

        // Orders, logout and the two login dividers need both a non-null accountInfo and a
        // non-guest app; a non-guest whose accountInfo is still null, for example, sees none of
        // these five views.
        if (app.accountInfo == null || app.isGuest())
        {
            orderDivider.setVisibility(View.GONE);
            ordersText.setVisibility(View.GONE);
            login1Divider.setVisibility(View.GONE);
            loginOutText.setVisibility(View.GONE);
            login2Divider.setVisibility(View.GONE);
        }
        else
        {
            orderDivider.setVisibility(View.VISIBLE);
            ordersText.setVisibility(View.VISIBLE);
            login1Divider.setVisibility(View.VISIBLE);
            loginOutText.setVisibility(View.VISIBLE);
            login2Divider.setVisibility(View.VISIBLE);
        }

        // noad and zzwm rise and fall together: both need at least one item in PaymentManager's
        // goods and a non-guest user, so an empty goods list hides them even when signed in.
        // getGoods() is dereferenced directly, so it must not return null.
        if (PaymentManager.getInstance().getGoods().size() > 0 && !app.isGuest())
        {
            noAdDivider.setVisibility(View.VISIBLE);
            noAdText.setVisibility(View.VISIBLE);

            zzwmText.setVisibility(View.VISIBLE);
            zzwmDivider.setVisibility(View.VISIBLE);
        }
        else
        {
            noAdDivider.setVisibility(View.GONE);
            noAdText.setVisibility(View.GONE);

            zzwmText.setVisibility(View.GONE);
            zzwmDivider.setVisibility(View.GONE);
        }

        // The group number is read from config on every call, not cached. A missing or empty value
        // hides the row.
        String qqGroupNumber = app.config.getString("feedback_qq_group_key");
        // Example: a non-guest with a non-empty value under feedback_qq_group_key sees the row; a
        // guest never does, whatever the config holds.
        if (app.isGuest() || StringUtils.isEmpty(qqGroupNumber))
        {
            jrqqqDivider.setVisibility(View.GONE);
            jrqqqText.setVisibility(View.GONE);
        }
        else
        {
            jrqqqDivider.setVisibility(View.VISIBLE);
            jrqqqText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Ids are compared one branch at a time; an id not listed falls through and the tap does
        // nothing. Only the zmwm, fxgpy, yjfk, jrqqq, lxwm and gywm branches log an event, each
        // after its action is started.
        if (v.getId() == R.id.tv_zzwm)
        {
            Intent intent = new Intent(this, UnifyDonateActivity.class);
            startActivity(intent);
        }
        else if (v.getId() == R.id.tv_zmwm)
        {
            // The same entry as the account centre's: the app's page in the store.
            AppUtils.rateApp(this);
            AnalyticsTracker.getInstance().trackEvent(this, "point_136");
        }
        else if (v.getId() == R.id.tv_fxgpy)
        {
            ShareUtils.share(this, app.shareContent, null, "text/plain");
            AnalyticsTracker.getInstance().trackEvent(this, "point_137");
        }
        else if (v.getId() == R.id.tv_yjfk)
        {
            // The row is already hidden when feedbackUrl is empty. This guard also covers a click
            // that reaches here anyway; the event is logged in both cases.
            if (!StringUtils.isEmpty(app.feedbackUrl))
            {
                // R.string.fklx fills the third argument and the fourth is built from the app's
                // version name through StringUtils.append with an empty suffix.
                AdFeedbackTucaoActivity.start(this, app.feedbackUrl, getString(R.string.fklx), StringUtils.append(new StringBuilder(), AppUtils.getVersionName(this), ""));
            }
            AnalyticsTracker.getInstance().trackEvent(this, "point_138");

        }
        else if (v.getId() == R.id.tv_jrqqq)
        {
            // The group number is read again at click time, so a config change since the last
            // visibility pass is used.
            String qqGroupNumber = app.config.getString("feedback_qq_group_key");
            // The value is passed to openQqGroup as read, with no empty check here; the row is
            // normally hidden in that case by updateMenuVisibility.
            openQqGroup(qqGroupNumber);
            AnalyticsTracker.getInstance().trackEvent(this, "point_139");
        }
        else if (v.getId() == R.id.tv_lxwm)
        {
            sendEmail(getString(R.string.email), getString(R.string.app_name), "");
            AnalyticsTracker.getInstance().trackEvent(this, "point_140");
        }
        else if (v.getId() == R.id.tv_gywm)
        {
            Intent intent = new Intent(this, BrAboutUsActivity.class);
            startActivity(intent);
            AnalyticsTracker.getInstance().trackEvent(this, "point_141");
        }
        else if (v.getId() == R.id.tv_records)
        {
            Intent intent = new Intent(this, BrRecordActivity.class);
            startActivity(intent);
        }
        else if (v.getId() == R.id.tv_orders)
        {
            Intent intent = new Intent(this, UnifyOrderActivity.class);
            startActivity(intent);
        }
        else if (v.getId() == R.id.tv_noad)
        {
            Intent intent = new Intent(this, UnifyPayVipActivity.class);
            startActivity(intent);
        }
        else if (v.getId() == R.id.tv_login_out)
        {
            // Nothing beyond showing the dialog happens on the tap; the choice is handled by
            // SettingDialogClickListener in mode 0, the same class that handles unregister in mode
            // 1.
            showConfirmDialog(R.string.ts, R.string.qdtcdqzhm, R.string.qd, new SettingDialogClickListener(this,0), R.string.qx);
        }
        else if (v.getId() == R.id.tv_more)
        {
            Intent intent = new Intent(this, AppRecommendActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        // The unregister menu is inflated only if accountInfo is non-null when the menu is built;
        // updateMenuVisibility does not touch the menu, so nothing in this class rebuilds it after
        // account info changes.
        if (app.accountInfo != null)
        {
            getMenuInflater().inflate(R.menu.menu_br_setting, menu);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_unregister)
        {
            // Only the unregister item opens a dialog here; every item, this one included, is
            // still passed to super afterwards.
            showConfirmDialog(R.string.lib_plugins_zxts, R.string.lib_plugins_zxtsnr, R.string.lib_plugins_jjzx, new SettingDialogClickListener(this,1), R.string.lib_plugins_zyyk);
        }
        return super.onOptionsItemSelected(item);
    }

}
