/*
 * Shows the recommended-apps list in a vertical RecyclerView. The list is a copy of
 * app.recommendApps with the entry for this app's own package taken out. initContent sets the
 * title from the CUSTOM_TITLE intent extra, or a default string when that extra is empty. It
 * closes the screen with a toast when app.config is null or the list is empty.
 */
package com.garrolix.libs.android.plugins.ad.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrolix.batchrename.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Constants;
import unnamed.ItemSpacingDecoration;
import unnamed.MultiTypeAdapter;
import unnamed.PluginBaseActivity;
import unnamed.RecommendApp;
import unnamed.StringUtils;

public class AppRecommendActivity extends PluginBaseActivity {

    public RecyclerView recyclerView = null;
    public MultiTypeAdapter adapter = null;

    static {
        // Makes sure Constants is initialized together with this class
        Thread.UncaughtExceptionHandler handler = Constants.uncaughtExceptionHandler;
    }

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_app_recommend);
        initToolbar();

        Intent intent = getIntent();

        String customTitle = intent.getStringExtra("CUSTOM_TITLE");
        if (StringUtils.isNotEmpty(customTitle)) {
            setTitle(customTitle);
        } else {
            setTitle(R.string.lib_plugins_gdgn);
        }

        recyclerView = findViewById(R.id.rv_apps);

        // finish() does not stop this method, so each early exit needs its own return; without it
        // the list setup below would still run on a closing screen.
        if (app.config == null) {
            showToast(R.string.lib_plugins_zwsj);
            finish();
            return;
        }

        // The removal below works on this new ArrayList, so the shared app.recommendApps keeps all
        // its entries.
        List<RecommendApp> list = new ArrayList<>(app.recommendApps);
        if (list.size() <= 0) {
            showToast(R.string.lib_plugins_zwsj);
            finish();
            return;
        }

        // 不推荐当前应用自身
        String packageName = getPackageName();
        // Only the first entry of type 1 whose packageName matches, ignoring case, is removed. The
        // break is required because continuing a for-each loop over an ArrayList after removing
        // from it throws ConcurrentModificationException.
        for (RecommendApp item : list) {
            if (item.type == 1 && packageName.equalsIgnoreCase(item.packageName)) {
                list.remove(item);
                break;
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        ItemSpacingDecoration itemDecoration = new ItemSpacingDecoration(this);
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new MultiTypeAdapter(this, 0);
        // Type 1 is the only view type registered for this list.
        adapter.addItemType(1, R.layout.lib_plugins_activity_app_recommend_item);
        adapter.items = list;
        recyclerView.setAdapter(adapter);
    }

}
