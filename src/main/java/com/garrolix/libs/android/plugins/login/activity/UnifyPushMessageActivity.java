/*
 * Lists push messages in a pinned-section list with pull-to-refresh, a footer, and two row types,
 * one for messages and one for ads. Loading runs off the UI thread as PushMessageTask mode 0,
 * while each onResume schedules modes 1 and 2 through the footer view. The menu either marks every
 * row of t_message read or deletes them all. It then resets lastMessageTime, empties the list, and
 * reloads from the start.
 */
package com.garrolix.libs.android.plugins.login.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.common.widgets.PinnedSectionListView;

import java.util.ArrayList;

import unnamed.AppContext;
import unnamed.BackgroundExecutor;
import unnamed.CrashHandler;
import unnamed.DatabaseHelper;
import unnamed.ItemBinder;
import unnamed.ListRowClickListener;
import unnamed.ItemLongClickListener;
import unnamed.PluginBaseActivity;
import unnamed.PushMessageTask;
import unnamed.RefreshListener;

public class UnifyPushMessageActivity extends PluginBaseActivity {

    static {
        Thread.UncaughtExceptionHandler handler = CrashHandler.handler;
    }

    public PinnedSectionListView messageList = null;
    public ItemBinder adapter = null;
    public View emptyView = null;
    public LinearLayout footerLayout = null;
    public SwipeRefreshLayout refreshLayout = null;
    /**
     * The adapter's items field points at this list, so changes made here show only after
     * notifyDataSetChanged.
     */
    public final ArrayList messages = new ArrayList();

    /**
     * Both menu actions put this field back to this same starting value before they reload.
     */
    public long lastMessageTime = 9718024546000L;
    public boolean isLoading = false;

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_unify_push_message);
        initToolbar();

        setTitle(R.string.lib_plugins_xxzx);

        refreshLayout = findViewById(R.id.srl_refresh);
        messageList = findViewById(R.id.lv_message);
        emptyView = findViewById(R.id.tv_empty);

        footerLayout = new LinearLayout(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        footerLayout.setLayoutParams(params);
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        // The footer is added before setAdapter, which ListView requires on older Android
        // versions.
        messageList.addFooterView(footerLayout);

        adapter = new ItemBinder(this, this, 2);
        // View type 0 uses the message row layout and type 1 uses the ad row layout.
        adapter.addType(0, R.layout.lib_plugins_activity_unify_push_message_item, false);
        adapter.addType(1, R.layout.lib_plugins_list_ad_item, false);
        adapter.items = messages;
        messageList.setAdapter(adapter);
        messageList.setEmptyView(emptyView);
        messageList.setOnItemClickListener(new ListRowClickListener(3, this));
        messageList.setOnItemLongClickListener(new ItemLongClickListener(this));

        refreshLayout.setOnRefreshListener(new RefreshListener(this, 1));
        // The refresh spinner is turned on for the first load before loadMessages starts it.
        refreshLayout.setRefreshing(true);

        loadMessages();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.plugins_menu_push_message, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        AppContext app = AppContext.instance;
        DatabaseHelper dbHelper = app.dbHelper;
        if (item.getItemId() == R.id.action_mark_all_readed) {
            // Sets is_read to 1 on every row whose id is above 0, while the clear action below
            // deletes those rows instead. Both actions then reset the time, empty and redraw the
            // list, save the app, and reload.
            dbHelper.db.execSQL("update t_message set is_read=?  where id>0", new Object[]{1});
            lastMessageTime = 9718024546000L;
            messages.clear();
            adapter.notifyDataSetChanged();
            app.save();
            loadMessages();
            return true;
        } else if (item.getItemId() == R.id.action_clear_all) {
            dbHelper.db.execSQL("delete from t_message where id>0", new Object[0]);
            lastMessageTime = 9718024546000L;
            messages.clear();
            adapter.notifyDataSetChanged();
            app.save();
            loadMessages();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Each resume posts a fresh pair of delayed tasks on the footer view: mode 1 after 2 s and
        // mode 2 after 30 s.
        footerLayout.postDelayed(new PushMessageTask(this, 1), 2000);
        footerLayout.postDelayed(new PushMessageTask(this, 2), 30*1000);
    }

    public final void loadMessages() {
        // The progress dialog opens on the calling thread before mode 0 is handed to
        // BackgroundExecutor.
        showProgressDialog();
        BackgroundExecutor.execute(new PushMessageTask(this, 0));
    }
}
