/*
 * Drives the account center. initContent binds the header views, gives each an
 * AccountCenterClickListener with its own index, builds the menu rows once, fills the header from
 * app.accountInfo and may show a score ad row. Each onResume asks LoginManager for account info
 * again, posts a refresh task two seconds later and updates the unread-message dot. Each menu row
 * carries a numeric id that is set in buildMenuItems and dispatched in onMenuItemClick, so the two
 * must keep the same numbering. Actions that need an account send guests to the login screen
 * instead.
 */
package com.garrolix.libs.android.plugins.login.activity;

import android.content.Intent;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.common.widgets.IconTextView;
import com.garrolix.libs.android.common.widgets.RoundImageView;
import com.garrolix.libs.android.plugins.activity.AdComplaintActivity;
import com.garrolix.libs.android.plugins.activity.AdFeedbackTucaoActivity;
import com.garrolix.libs.android.plugins.activity.AdWebViewActivity;
import com.garrolix.libs.android.plugins.ad.activity.AppRecommendActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyDonateActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyOrderActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountCenterClickListener;
import unnamed.AccountCenterRefreshTask;
import unnamed.AccountInfo;
import unnamed.AccountMenuItem;
import unnamed.AdItem;
import unnamed.AppContext;
import unnamed.AppUtils;
import unnamed.AvatarSize;
import unnamed.ClickListener;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.IntResultCallback;
import unnamed.LoginManager;
import unnamed.MenuDividerDecoration;
import unnamed.MultiTypeAdapter;
import unnamed.PaymentManager;
import unnamed.PluginBaseActivity;
import unnamed.AdManager;
import unnamed.RedeemDialogListener;
import unnamed.RenameDialogs;
import unnamed.RoundedCornerDecoration;
import unnamed.ShareUtils;
import unnamed.StringUtils;

/**
 * Account center screen: a profile header, a points and sign-in button, and a menu whose entries
 * depend on pluginsEnabled, the configured payments and app.config.
 */
public class UnifyAccountCenterActivity extends PluginBaseActivity {

    public RoundImageView avatarView = null;
    public View vipView = null;
    public View scoresView = null;
    public TextView nickView = null;
    public TextView accountIdView = null;
    public TextView levelView = null;
    public TextView levelHintView = null;
    public TextView pointsLabelView = null;
    public TextView pointsView = null;
    public TextView pointChangeView = null;
    public Button loginButton = null;
    public Button addScoreButton = null;
    public TextView versionView = null;
    public TextView scoreAdView = null;
    public ViewGroup adContainer = null;
    /**
     * Action view of the push-message menu item. It stays null until onCreateOptionsMenu finds it,
     * and updateMessageDot does nothing while it is null.
     */
    public View actionView = null;

    public RecyclerView menusView = null;
    public MultiTypeAdapter adapter = null;
    /**
     * Backing list for the menu adapter; the adapter is given this same instance, so
     * buildMenuItems must fill it before setAdapter.
     */
    public final ArrayList<AccountMenuItem> items = new ArrayList<>();
    /**
     * Set only when plugins are enabled and score_ad_item is present; otherwise it stays null and
     * the ad row is hidden.
     */
    public AdItem scoreAdHelper = null;

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_unify_account_center);
        initToolbar();
        setTitle(R.string.lib_plugins_wd);

        vipView = findViewById(R.id.ll_vip);
        scoresView = findViewById(R.id.ll_scores);
        avatarView = (RoundImageView) findViewById(R.id.iv_avatar);
        nickView = (TextView) findViewById(R.id.tv_nick);
        accountIdView = (TextView) findViewById(R.id.tv_account_id);
        levelView = (TextView) findViewById(R.id.tv_level);
        levelHintView = (TextView) findViewById(R.id.tv_level_hint);
        pointsLabelView = (TextView) findViewById(R.id.tv_points_label);
        pointsView = findViewById(R.id.tv_points);
        pointChangeView = (TextView) findViewById(R.id.tv_point_change);
        loginButton = (Button) findViewById(R.id.btn_login);
        addScoreButton = (Button) findViewById(R.id.btn_add_score);
        menusView = (RecyclerView) findViewById(R.id.clv_menus);
        scoreAdView = (TextView) findViewById(R.id.tv_score_ad);
        versionView = (TextView) findViewById(R.id.tv_version);
        adContainer = (ViewGroup) findViewById(R.id.ll_ad);

        // The version name is lowercased, trimmed and prefixed, so a name such as " 2.1.0-Beta "
        // is shown as "v2.1.0-beta".
        String versionName = AppUtils.getVersionName(app).toLowerCase().trim();
        versionView.setText("v" + versionName);
        scoreAdView.setSelected(true);

        // Header views share one listener class and differ only by index, 0 to 6 here; index 7 is
        // given to the score ad row further down.
        avatarView.setOnClickListener(new AccountCenterClickListener(this, 0));
        nickView.setOnClickListener(new AccountCenterClickListener(this, 1));
        accountIdView.setOnClickListener(new AccountCenterClickListener(this, 2));
        loginButton.setOnClickListener(new AccountCenterClickListener(this, 3));
        addScoreButton.setOnClickListener(new AccountCenterClickListener(this, 4));
        scoresView.setOnClickListener(new AccountCenterClickListener(this, 5));
        vipView.setOnClickListener(new AccountCenterClickListener(this, 6));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        menusView.setLayoutManager(linearLayoutManager);

        // Requesting a color resource as a drawable gives a solid color drawable, which serves as
        // the divider between menu rows.
        Drawable divider = getResources().getDrawable(R.color.lib_common_text_hint);
        MenuDividerDecoration dividerDecoration = new MenuDividerDecoration();
        dividerDecoration.divider = divider;
        menusView.addItemDecoration(dividerDecoration);

        RoundedCornerDecoration cornerDecoration = new RoundedCornerDecoration();
        cornerDecoration.rect = new RectF();
        cornerDecoration.path = new Path();
        cornerDecoration.topLeftRadius = 0;
        cornerDecoration.topRightRadius = 0;
        cornerDecoration.bottomRightRadius = 0;
        cornerDecoration.bottomLeftRadius = 0;
        // All four corners take the same profile_corner dimension, in pixels.
        int corner = getResources().getDimensionPixelSize(R.dimen.lib_plugins_profile_corner);
        cornerDecoration.topLeftRadius = corner;
        cornerDecoration.topRightRadius = corner;
        cornerDecoration.bottomRightRadius = corner;
        cornerDecoration.bottomLeftRadius = corner;
        menusView.addItemDecoration(cornerDecoration);

        // Two view types are registered: 1 for menu rows and 5 for list ad items.
        adapter = new MultiTypeAdapter(this, 1);

        adapter.addItemType(1, R.layout.lib_plugins_activity_unify_account_center_menu_item);
        adapter.addItemType(5, R.layout.lib_plugins_list_ad_item);

        // Clearing first means the list holds only the rows that buildMenuItems adds.
        items.clear();
        buildMenuItems(items);

        adapter.items = items;
        menusView.setAdapter(adapter);

        // Fills the header from the cached app.accountInfo; onResume requests fresh data through
        // loadUserInfo.
        refreshUserInfo();

        // 加载积分广告
        JSONObject scoreAdItem = app.config.getJSONObject("score_ad_item");
        // app.config is read above without a null check, so it must be set before this screen
        // opens. The ad row appears only when plugins are enabled and score_ad_item is a JSON
        // object.
        if (app.pluginsEnabled && scoreAdItem != null) {
            scoreAdView.setVisibility(View.VISIBLE);

            scoreAdHelper = new AdItem(scoreAdItem);
            scoreAdView.setText(scoreAdHelper.title);
            scoreAdView.setOnClickListener(new AccountCenterClickListener(this, 7));
        } else {
            scoreAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Appends rows in the order they are shown; each row has an id, an icon-font string and a
     * label. Rows 9, 14 and 15 are always added, and the rest depend on pluginsEnabled, the number
     * of payments, app.accountInfo, the channel, feedbackUrl and keys in app.config. For example,
     * with plugins on, no payments and no account, rows 1, 10, 2 and 3 are all left out.
     */
    public void buildMenuItems(List<AccountMenuItem> items) {

        // ai is null when no account is loaded, and then the orders row is skipped.
        AccountInfo ai = app.accountInfo;

        if (app.pluginsEnabled && PaymentManager.getInstance().getPayments().size() > 0) {
            items.add(new AccountMenuItem(1, R.string.ion_ios_ribbon, getString(R.string.lib_plugins_gmxfhy)));
        }

        // The score mall row also needs score_mall_enable; fastjson's getBooleanValue gives false
        // when the key is missing.
        if (app.pluginsEnabled && PaymentManager.getInstance().getPayments().size() > 0 && app.config.getBooleanValue("score_mall_enable")) {
            items.add(new AccountMenuItem(10, R.string.ion_ios_gift, getString(R.string.lib_plugins_lpdh)));
        }

        if (ai != null && app.pluginsEnabled) {
            items.add(new AccountMenuItem(2, R.string.ion_ios_rose, getString(R.string.lib_plugins_wddd)));
        }

        items.add(new AccountMenuItem(9, R.string.ion_ios_ice_cream, getString(R.string.lib_plugins_wdjf)));

        if (app.pluginsEnabled && PaymentManager.getInstance().getPayments().size() > 0) {
            items.add(new AccountMenuItem(3, R.string.ion_ios_beer, getString(R.string.lib_plugins_dygs)));
        }

        // Rating and sharing rows are added or skipped together and never appear on the Yyb
        // channel.
        if (app.pluginsEnabled && !AppUtils.isYybChannel()) {
            items.add(new AccountMenuItem(4, R.string.ion_md_thumbs_up, getString(R.string.lib_plugins_zmwm)));
            items.add(new AccountMenuItem(5, R.string.ion_ios_send, getString(R.string.lib_plugins_fxgpy)));
        }

        items.add(new AccountMenuItem(14, R.string.ion_ios_contact, getString(R.string.lib_plugins_zhxx)));

        // The recommend row needs a non-null, non-empty recommendApps, the same data
        // AppRecommendActivity needs to show anything.
        if (app.pluginsEnabled && app.recommendApps != null && app.recommendApps.size() > 0) {
            items.add(new AccountMenuItem(11, R.string.ion_md_apps, getString(R.string.lib_plugins_gdgn)));
        }

        // The tutorial row appears when either tutorialUrl or the tutorial_ad_item key exists;
        // onMenuItemClick prefers the ad item when both are set.
        if (app.pluginsEnabled && (StringUtils.isNotEmpty(app.tutorialUrl) || app.config.containsKey("tutorial_ad_item"))) {
            items.add(new AccountMenuItem(12, R.string.ion_ios_help_circle_outline, getString(R.string.lib_plugins_cjwt)));
        }

        // 检查客服相关参数
        boolean hasKefuUrl = app.config.containsKey("xgm_kefu_ad");
        // The service row is shown if xgm_kefu_ad exists or both wx_corp keys exist, but on the
        // Yyb channel only yyb_wx_kefu_url counts. Example: on Yyb with xgm_kefu_ad but no yyb
        // key, hasKefuUrl ends false and the row is hidden.
        if (!hasKefuUrl && app.config.containsKey("wx_corp_id") && app.config.containsKey("wx_corp_kefu_url")) {
            hasKefuUrl = true;
        }
        if (AppUtils.isYybChannel()) {
            hasKefuUrl = app.config.containsKey("yyb_wx_kefu_url");
        }
        if (app.pluginsEnabled && hasKefuUrl) {
            items.add(new AccountMenuItem(6, R.string.ion_ios_chatbubbles, getString(R.string.lib_plugins_zxkf)));
        }
        // The feedback row depends only on feedbackUrl, not on pluginsEnabled.
        if (StringUtils.isNotEmpty(app.feedbackUrl)) {
            items.add(new AccountMenuItem(7, R.string.ion_ios_chatboxes, getString(R.string.lib_plugins_fklx)));
        }

        items.add(new AccountMenuItem(15, R.string.ion_ios_umbrella, getString(R.string.lib_plugins_jbhts)));

        // fastjson's getString returns null for a missing key, so the group row needs a non-empty
        // value under that key.
        String feedbackQQGroupKey = app.config.getString("feedback_qq_group_key");
        if (app.pluginsEnabled && StringUtils.isNotEmpty(feedbackQQGroupKey)) {
            items.add(new AccountMenuItem(8, R.string.ion_ios_chatbubbles, getString(R.string.lib_plugins_fkjlq)));
        }

        // 兑换码
        if (app.config.getBooleanValue("redeem_enable")) {
            // The redeem row depends only on redeem_enable, not on pluginsEnabled.
            items.add(new AccountMenuItem(13, R.string.ion_md_key, getString(R.string.lib_plugins_dhm)));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.plugins_menu_account_center, menu);

        // 检查并设置消息中心的 ActionView
        MenuItem menuItem = menu.findItem(R.id.action_push_message);
        // actionView is kept for later updates. The dot is set here too because an onResume that
        // ran before the menu existed found actionView null and returned early.
        if (menuItem != null){
            // 推送消息
            actionView = menuItem.getActionView();
            updateMessageDot();
        }

        // A click on a custom action view does not reach onOptionsItemSelected, so each item that
        // has one gets its own ClickListener that carries the MenuItem.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            View view = item.getActionView();
            if (view != null) {
                view.setOnClickListener(new ClickListener(25, this, item));
            }
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Covers the push-message item when it is chosen as a plain menu entry; any other item
        // goes to the base class.
        if (item.getItemId() == R.id.action_push_message) {
            startActivity(new Intent(this, UnifyPushMessageActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The action layout must contain tv_dot and itv_icon. With an unread count of 3 the dot shows
     * and the closed-mail icon is set; with 0 the dot is gone and the open-mail icon is set.
     */
    public final void updateMessageDot() {
        if (actionView == null){
            return;
        }
        TextView tvdot = actionView.findViewById(R.id.tv_dot);
        IconTextView tvIcon = actionView.findViewById(R.id.itv_icon);


        if (AppContext.instance.unreadMessageCount > 0L) {
            tvdot.setVisibility(View.VISIBLE);
            tvIcon.setText(R.string.ion_ios_mail);
        } else {
            tvdot.setVisibility(View.GONE);
            tvIcon.setText(R.string.ion_ios_mail_open);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The account info request starts first; the refresh task then runs 2000 ms later from
        // adContainer's message queue, so adContainer must already be bound by initContent.
        loadUserInfo();
        adContainer.postDelayed(new AccountCenterRefreshTask(this, 1), 2000);
        updateMessageDot();
    }

    public final void goLogin(){
        LoginManager.openLoginActivity(this);
    }

    /**
     * Fills the header in one of two states: account present or guest. Views that are not touched
     * by a branch keep their previous content.
     */
    public final void refreshUserInfo() {
        AccountInfo ai = app.accountInfo;
        if (ai != null) {
            if (StringUtils.isNotEmpty(ai.avatar)) {
                // The avatar is loaded at 80 dp square, converted to pixels, which is 240 px at
                // density 3.0. With no avatar URL the current image is left as it is.
                int size = DisplayUtils.dpToPx(this, 80.0F);
                ImageLoader.display(ai.avatar, avatarView, new AvatarSize(size, size));
            }
            nickView.setText(ai.name);
            nickView.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            // 账号ID
            accountIdView.setText(getString(R.string.lib_plugins_zhid, "  " + ai.id));

            // 会员等级
            if (ai.vip) {
                // 专享会员
                levelView.setText(R.string.lib_plugins_zxhy2);
                // The VIP expiry date is formatted as yyyy-MM-dd into the hint string.
                levelHintView.setText(getString(R.string.lib_plugins_yxqdst, StringUtils.formatDate("yyyy-MM-dd", ai.vipExpireDate)));
            } else {
                // 普通用户
                levelView.setText(R.string.lib_plugins_ptyh);
                levelHintView.setText(R.string.lib_plugins_dj);
            }

            int textColor = getResources().getColor(ai.vip ? R.color.lib_plugins_text_vip_active : R.color.lib_common_text_normal);
            levelView.setTextColor(textColor);
            // 积分
            pointsView.setText(ai.score + "");

            // 积分商城相关UI
            if (app.pluginsEnabled && app.config.getBooleanValue("score_mall_enable")) {
                // With the score mall on, lib_plugins_lp is added in parentheses to the points
                // label and the label uses the warning color.
                pointsLabelView.setText(getString(R.string.lib_plugins_hyjf) + "(" + getString(R.string.lib_plugins_lp) + ")");
                pointsLabelView.setTextColor(getResources().getColor(R.color.lib_common_warning));
            }

            // The button has three states. Not yet signed in: sign-in is enabled and the gain
            // shows signScore. Signed in, with reward ads enabled and at least one loaded: the ad
            // button is enabled and the gain shows rewardAdScore. Otherwise it is disabled and
            // shows signScore, so signScore 5 gives "+5".
            if (!ai.signedIn) {
                // 今天未签到
                addScoreButton.setText(R.string.lib_plugins_qiand);
                addScoreButton.setEnabled(true);
                pointChangeView.setText(getString(R.string.lib_plugins_jfbh, "+" + ai.signScore));
            } else {
                // 今天已经签到，检查是否可以看广告获取积分
                if (app.pluginsEnabled && app.config.getBooleanValue("reward_ad_score_enable")) {
                    // 检查是否有可用的激励广告
                    ArrayList rewardAds = AdManager.getInstance().rewardAds;
                    if (rewardAds != null && rewardAds.size() > 0) {
                        addScoreButton.setText(R.string.lib_plugins_kgg);
                        addScoreButton.setEnabled(true);
                        pointChangeView.setText(getString(R.string.lib_plugins_jfbh, "+" + ai.rewardAdScore));
                    } else {
                        // 没有可用的广告
                        addScoreButton.setText(R.string.lib_plugins_yqd);
                        addScoreButton.setEnabled(false);
                        pointChangeView.setText(getString(R.string.lib_plugins_jfbh, "+" + ai.signScore));
                    }
                } else {
                    // 不满足广告获取条件
                    addScoreButton.setText(R.string.lib_plugins_yqd);
                    addScoreButton.setEnabled(false);
                    pointChangeView.setText(getString(R.string.lib_plugins_jfbh, "+" + ai.signScore));
                }
            }

        } else {
            // Guest state: the launcher icon, dash placeholders, a visible login button, sign-in
            // left enabled and an unknown gain of "+?".
            avatarView.setImageResource(R.mipmap.ic_launcher);
            nickView.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            accountIdView.setText(getString(R.string.lib_plugins_zhid, "  - - - -"));
            // 会员等级
            levelView.setText("- - - -");

            pointsView.setText("- - - -");
            addScoreButton.setText(R.string.lib_plugins_qiand);
            addScoreButton.setEnabled(true);
            pointChangeView.setText(getString(R.string.lib_plugins_jfbh, "+?"));
        }
    }

    public final void loadUserInfo() {
        // The result goes to an IntResultCallback bound to this screen with index 0.
        LoginManager.getInstance().fetchAccountInfo(app, new IntResultCallback(this, 0));
    }

    /**
     * Ids match those set in buildMenuItems. Rows 1, 9, 2, 15, 13 and 14 require an account, and
     * row 3 requires one only when donate_after_login is true. The other rows open directly.
     */
    public void onMenuItemClick(AccountMenuItem item) {
        switch (item.id) {
            case 1 -> {
                if (app.isGuest()) {
                    goLogin();
                } else {
                    startActivity(new Intent(this, UnifyPayVipActivity.class));
                }
            }

            case 9 -> {
                if (app.isGuest()) {
                    goLogin();
                } else {
                    startActivity(new Intent(this, UnifyScoreListActivity.class));
                }
            }

            case 2 -> {
                if (app.isGuest()) {
                    goLogin();
                } else {
                    startActivity(new Intent(this, UnifyOrderActivity.class));
                }
            }

            case 3 -> {
                // fastjson's getBooleanValue gives false when donate_after_login is missing, so in
                // that case guests reach the donate screen.
                if (app.isGuest() && app.config.getBooleanValue("donate_after_login")) {
                    goLogin();
                } else {
                    startActivity(new Intent(this, UnifyDonateActivity.class));
                }
            }

            case 10 -> startActivity(new Intent(this, UnifyScoreMallActivity.class));

            case 4 -> AppUtils.rateApp(this);

            case 5 -> {
                ShareUtils.share(this, app.shareContent, null, "text/plain");
                // markPendingResume is called after handing off to the share chooser, as it is
                // after opening the recommended apps screen.
                markPendingResume();
            }

            case 14 -> onProfileClick();

            case 6 -> startActivity(new Intent(this, UnifyKefuActivity.class));

            case 7 -> AdFeedbackTucaoActivity.start(this, app.feedbackUrl, getString(R.string.lib_plugins_fklx), StringUtils.append(new StringBuilder(), this.app.appId, ""));

            case 8 -> openQqGroup(app.config.getString("feedback_qq_group_key"));

            case 12 -> {
                // A tutorial_ad_item in config takes precedence over tutorialUrl.
                boolean hasTutorialAd = app.config.containsKey("tutorial_ad_item");
                if (hasTutorialAd) {
                    JSONObject tutorialAdItem = app.config.getJSONObject("tutorial_ad_item");
                    AdItem tutorialAd = new AdItem(tutorialAdItem);
                    AdItem.open(this, tutorialAd);
                } else {
                    AdWebViewActivity.start(this, app.tutorialUrl, getString(R.string.lib_plugins_xsjc));
                }
            }

            case 15 -> {
                if (app.isGuest())
                    goLogin();
                else {
                    Intent i = new Intent(this, AdComplaintActivity.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, an AdComplaintActivity already in the task is
                    // brought forward and the activities above it are closed.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            }

            case 13 -> {
                if (app.isGuest()) {
                    goLogin();
                } else {
                    RedeemDialogListener listener = new RedeemDialogListener(17, this);
                    // The input dialog starts with empty text; RedeemDialogListener, created with
                    // 17 and this screen, receives the result.
                    RenameDialogs.showInputDialog(this, getString(R.string.lib_plugins_dhm), "", listener);
                }
            }

            case 11 -> {
                startActivity(new Intent(this, AppRecommendActivity.class));
                markPendingResume();
            }

            // Ids not listed here do nothing.
            default -> {
            }
        }
    }

    public final void onProfileClick() {
        // Used by menu row 14; guests are sent to the login screen and accounts to the profile
        // screen.
        if (app.isGuest()) {
            goLogin();
        } else {
            startActivity(new Intent(this, UnifyAccountProfileActivity.class));
        }
    }
}
