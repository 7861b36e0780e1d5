/*
 * Home screen with a collapsing app bar, a carousel, an announcement line and a grid of feature
 * tiles, plus toolbar action views for a VIP entry and an account entry. initContent finds the
 * views, fills the subtitle and announcement from app flags and config, and builds the grid with
 * loadMenuItems. onResume runs loadMenuItems again, so the tiles follow changed settings.
 * refreshAccountViews draws the avatar and the VIP action view; it runs from onCreateOptionsMenu
 * once the action views exist, and again on each resume. onOffsetChanged shows the collapsing
 * title only when the bar is mostly collapsed.
 */
package com.garrolix.batchrename.android.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.garrolix.batchrename.android.BCApp;
import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.common.widgets.XgmCarouselView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import unnamed.AnalyticsTracker;
import unnamed.ImageLoader;
import unnamed.IndexedClickListener;
import unnamed.IndexedRunnable;
import unnamed.LoginManager;
import unnamed.MenuAdapter;
import unnamed.MenuItemClickListener;
import unnamed.MenuItemData;
import unnamed.PaymentManager;
import unnamed.AppPreferences;
import unnamed.StringUtils;
import unnamed.WeakMapHolder;

public class BrMainActivity extends BatchRenameBaseActivity implements AppBarLayout.OnOffsetChangedListener {
    public AppBarLayout appBarLayout = null;
    public CollapsingToolbarLayout collapsingToolbar = null;
    public Toolbar toolbar = null;
    public XgmCarouselView carouselView = null;
    public GridView menuGrid = null;
    public View vipMenuView = null;
    public View accountMenuView = null;
    public View accountCenterView = null;
    public ImageView avatarImage = null;
    public TextView announcementText = null;
    public TextView subTitleText = null;
    public MenuAdapter menuAdapter = null;
    /**
     * Nine tile backgrounds handed out in turn: each tile takes the entry at its list position
     * modulo 9, so the tenth tile reuses the first background.
     */
    public static final int[] menuItemBackgrounds = {R.drawable.br_menu_item_bg8_selector, R.drawable.br_menu_item_bg9_selector, R.drawable.br_menu_item_bg10_selector, R.drawable.br_menu_item_bg11_selector, R.drawable.br_menu_item_bg12_selector, R.drawable.br_menu_item_bg13_selector, R.drawable.br_menu_item_bg2_selector, R.drawable.br_menu_item_bg6_selector, R.drawable.br_menu_item_bg7_selector};

    public final void loadMenuItems() {
        JSONObject config = app.config;
        ArrayList menuItems = new ArrayList();
        boolean highlightMore = false;
        // The tutorial tile (id 9998) is added first, and only when a tutorial URL is set. This
        // shifts every later background by one: without it the rename tile at position 0 gets bg8,
        // with it that tile is at position 1 and gets bg9.
        if (StringUtils.isNotEmpty(app.tutorialUrl)) {
            menuItems.add(new MenuItemData(9998, false, R.mipmap.ic_tutorial, R.string.xsjc, R.string.xsjcts, menuItemBackgrounds[menuItems.size() % menuItemBackgrounds.length]));
        }
        // Each tile carries its numeric id; the order of these calls is the display order.
        menuItems.add(new MenuItemData(1, false, R.mipmap.ic_rename, R.string.plcmm, R.string.plcmmts, menuItemBackgrounds[menuItems.size() % menuItemBackgrounds.length]));
        menuItems.add(new MenuItemData(2, false, R.mipmap.ic_prefix, R.string.pljqz, R.string.pljqzts, menuItemBackgrounds[menuItems.size() % menuItemBackgrounds.length]));
        menuItems.add(new MenuItemData(3, false, R.mipmap.ic_suffix, R.string.pljhz, R.string.pljhzts, menuItemBackgrounds[menuItems.size() % menuItemBackgrounds.length]));
        menuItems.add(new MenuItemData(4, false, R.mipmap.ic_format, R.string.plghz, R.string.plghzts, menuItemBackgrounds[menuItems.size() % menuItemBackgrounds.length]));
        menuItems.add(new MenuItemData(9, false, R.mipmap.ic_serial, R.string.wjmjbh, R.string.wjmjbhts, menuItemBackgrounds[menuItems.size() % menuItemBackgrounds.length]));
        menuItems.add(new MenuItemData(5, false, R.mipmap.ic_case_conversion, R.string.wjmdxxzh, R.string.wjmdxxzhts, menuItemBackgrounds[menuItems.size() % menuItemBackgrounds.length]));
        menuItems.add(new MenuItemData(6, false, R.mipmap.ic_file_size, R.string.pljwjdx, R.string.pljwjdxts, menuItemBackgrounds[menuItems.size() % menuItemBackgrounds.length]));
        menuItems.add(new MenuItemData(7, false, R.mipmap.ic_date_time, R.string.pljwjsj, R.string.pljwjsjts, menuItemBackgrounds[menuItems.size() % menuItemBackgrounds.length]));
        menuItems.add(new MenuItemData(8, false, R.mipmap.ic_replace, R.string.plthzf, R.string.plthzfts, menuItemBackgrounds[menuItems.size() % menuItemBackgrounds.length]));
        menuItems.add(new MenuItemData(10, false, R.mipmap.ic_remove, R.string.sczf, R.string.plsczfts, menuItemBackgrounds[menuItems.size() % menuItemBackgrounds.length]));
        // The more tile (id 9999) is allowed when vipEnabled is set. When vipEnabled is off, app
        // id 114014 uses the personalized-recommendation preference (default true) instead, and in
        // that case the tile is also highlighted.
        boolean showMore = ((BCApp) app).vipEnabled;
        if (!showMore && app.appId == 114014) {
            showMore = AppPreferences.get(app).getBoolean("PREF_KEY_PERSONALIZED_RECOMMENDATION", true);
            highlightMore = showMore;
        }
        // The tile also needs a non-empty recommended-app list; a null or empty list hides it.
        if (showMore && app.recommendApps != null && app.recommendApps.size() > 0) {
            menuItems.add(new MenuItemData(9999, highlightMore, R.mipmap.ic_more, R.string.gdgn, R.string.gdgnts, menuItemBackgrounds[menuItems.size() % menuItemBackgrounds.length]));
        }
        // getBooleanValue reads a missing key as false, so no VIP mark is shown unless the config
        // sets it.
        boolean showVipMark = config.getBooleanValue("show_vip_mark");
        // Every call sets a new adapter and click listener, so the calls from onResume replace the
        // grid rather than add to it.
        menuAdapter = new MenuAdapter(this, menuItems, showVipMark);
        menuGrid.setAdapter(menuAdapter);
        this.menuGrid.setOnItemClickListener(new MenuItemClickListener(1, this));
        menuAdapter.notifyDataSetChanged();
    }

    public final void refreshAccountViews() {
        // Guests and accounts without an avatar get the bundled icon; otherwise ImageLoader loads
        // the avatar into the view.
        if (app.isGuest() || StringUtils.isEmpty(app.accountInfo.avatar)) {
            avatarImage.setImageResource(R.mipmap.icon_avatar);
        } else {
            ImageLoader.display(avatarImage, app.accountInfo.avatar);
        }

        // vipMenuView stays null until onCreateOptionsMenu finds the VIP action, and it stays null
        // when that item was removed, so only the avatar is refreshed then.
        if (vipMenuView == null) {
            return;
        }

        TextView title = vipMenuView.findViewById(R.id.tv_text);
        // Members and non-members get different text and a different background on the VIP action.
        if (isMember()) {
            title.setText(R.string.zxhy);
            vipMenuView.setBackgroundResource(R.drawable.btn_bg_round_vip_selector);
        } else {
            title.setText(R.string.cwhy);
            vipMenuView.setBackgroundResource(R.drawable.btn_bg_round_accent_selector);
        }
    }

    @Override
    public final void initContent(Bundle bundle) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(R.layout.activity_br_main);

        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.app_bar);
        collapsingToolbar = findViewById(R.id.toolbar_layout);
        carouselView = findViewById(R.id.br_carousel_view);
        menuGrid = findViewById(R.id.gv_menus);
        announcementText = findViewById(R.id.tv_announcement);
        subTitleText = findViewById(R.id.tv_sub_title);
        accountCenterView = findViewById(R.id.cl_account_center);
        avatarImage = findViewById(R.id.iv_account_avatar);
        setSupportActionBar(toolbar);

        // The subtitle text depends on whether VIP is enabled.
        final boolean vipEnabled = ((BCApp) app).vipEnabled;
        if (vipEnabled) {
            subTitleText.setText(R.string.grzxts);
        } else {
            subTitleText.setText(R.string.grzxts2);
        }

        // A missing or empty announcement hides the line; otherwise the same text is passed to
        // showMessage on tap.
        String announcement = app.config.getString("announcement");
        if (StringUtils.isNotEmpty(announcement)) {
            announcementText.setText(announcement);
            announcementText.setVisibility(View.VISIBLE);
            announcementText.setOnClickListener((v) -> {
                showMessage(0, announcement);
            });
        } else {
            announcementText.setVisibility(View.GONE);
        }

        loadMenuItems();
        // Posting the task delays it until the carousel has been attached and laid out.
        carouselView.post(new IndexedRunnable(16, this));
        // Registering lets onOffsetChanged run as the app bar scrolls.
        appBarLayout.addOnOffsetChangedListener(this);
        accountCenterView.setOnClickListener(new IndexedClickListener(3, this));

        AnalyticsTracker.getInstance().trackEvent(app, "point_100");
        WeakHashMap viewMap = WeakMapHolder.viewMap;
        // Enables nested scrolling so that scrolling the grid also drives the collapsing app bar.
        ViewCompat.setNestedScrollingEnabled(menuGrid, true);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_br_main, menu);
        List vipProducts = PaymentManager.getInstance().getProducts();
        // The VIP item is removed when no products are loaded or vipEnabled is off; findItem then
        // returns null below.
        if (vipProducts.size() <= 0 || !((BCApp) this.app).vipEnabled) {
            menu.removeItem(R.id.action_vip);
        }

        MenuItem vipMenuItem = menu.findItem(R.id.action_vip);
        if (vipMenuItem != null) {
            vipMenuView = vipMenuItem.getActionView();
            refreshAccountViews();
        }

        MenuItem accountMenuItem = menu.findItem(R.id.action_account);
        if (accountMenuItem != null) {
            accountMenuView = accountMenuItem.getActionView();
            refreshAccountViews();
        }

        // An item with a custom action view does not reach onOptionsItemSelected by itself, so its
        // view forwards clicks there and falls back to the overflow menu on false.
        for (int i = 0; i < menu.size(); ++i) {
            MenuItem menuItem = menu.getItem(i);
            View v = menuItem.getActionView();
            if (v != null) {
                v.setOnClickListener((v2) -> {
                    if (!onOptionsItemSelected(menuItem)) {
                        openOptionsMenu();
                    }
                });
            }
        }

        return true;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The title shows once the bar has scrolled past two thirds of its range, using integer
        // math. For example, a range of 300 gives a threshold of 200: an offset of -250 shows the
        // title and -150 clears it.
        if (Math.abs(verticalOffset) > appBarLayout.getTotalScrollRange() * 2 / 3) {
            this.collapsingToolbar.setTitle(this.getTitle());
        } else {
            this.collapsingToolbar.setTitle("");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The review callback does nothing, so its result is ignored.
        LoginManager.getInstance().tryAppReview(this, (result, ok) -> { });
        // Rebuilt on return so that a changed preference or VIP state shows in the tiles.
        loadMenuItems();
        refreshAccountViews();

        if (app.isGuest() || StringUtils.isEmpty(app.accountInfo.avatar)) {
            avatarImage.setImageResource(R.mipmap.icon_avatar);
        } else {
            ImageLoader.display(avatarImage, app.accountInfo.avatar);
        }
    }

}
