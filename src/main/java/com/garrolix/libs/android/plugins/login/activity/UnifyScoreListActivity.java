/*
 * Lists the signed-in account's points records one server page at a time. A single adapter over
 * the scores list uses three row types: record, ad and a trailing "more" row. loadScores posts the
 * current pageNumber with device info and the account id, and onScoresLoaded merges each page into
 * the list. A tap on the "more" row goes through onItemClick, which advances pageNumber and loads
 * again. With no account, loading shows a toast and closes the screen.
 */
package com.garrolix.libs.android.plugins.login.activity;

import android.os.Bundle;
import android.view.View;

import com.garrolix.batchrename.android.R;
import com.garrolix.libs.android.common.widgets.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AccountInfo;
import unnamed.ApiResponseCallback;
import unnamed.ApiUrls;
import unnamed.AppContext;
import unnamed.DelayedRunnable;
import unnamed.HttpClient;
import unnamed.ItemBinder;
import unnamed.ListRowClickListener;
import unnamed.ListCallback;
import unnamed.ListItem;
import unnamed.PageResult;
import unnamed.PointsRecord;
import unnamed.PluginBaseActivity;
import unnamed.RequestParams;

public class UnifyScoreListActivity extends PluginBaseActivity{

    public PinnedSectionListView scoreList = null;
    public ItemBinder adapter = null;
    public View emptyView = null;
    /**
     * Zero-based page index, sent as "page". The last page is totalPages - 1.
     */
    public Integer pageNumber = 0;
    public Integer pageCursor = null;
    public final ArrayList scores = new ArrayList();

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_unify_score_list);
        initToolbar();
        setTitle(R.string.lib_plugins_wdjf);

        scoreList = findViewById(R.id.lv_scores);
        emptyView = findViewById(R.id.tv_empty);

        adapter = new ItemBinder(this, this, 3);
        // Types 0, 1 and 2 map to the record row, the ad row and the "more" row layouts.
        adapter.addType(0, R.layout.lib_plugins_activity_unify_score_list_item, false);
        adapter.addType(1, R.layout.lib_plugins_list_ad_item, false);
        adapter.addType(2, R.layout.lib_plugins_activity_unify_score_list_item_more, false);
        adapter.items = scores;
        scoreList.setAdapter(adapter);
        scoreList.setEmptyView(emptyView);
        scoreList.setOnItemClickListener(new ListRowClickListener(4, this));

        loadScores();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume posts DelayedRunnable 25 on the empty view to run 30 s later.
        emptyView.postDelayed(new DelayedRunnable(25, this), 30000);
    }

    public final void loadScores() {
        // Without account info, the screen shows a toast and finishes without sending any request.
        if (app.accountInfo == null) {
            showToast(R.string.lib_plugins_qxdlzh);
            finish();
        } else {
            showProgressDialog(R.string.lib_common_jzz);
            AppContext context = app;
            Integer page = pageNumber;
            ListCallback callback = new ListCallback(8, this);
            AccountInfo accountInfo = context.accountInfo;
            // Re-reads accountInfo from the same app object and, when it is absent, reports
            // failure through the callback instead of posting.
            if (accountInfo == null) {
                callback.onResult(null, false);
                return;
            }
            String url = ApiUrls.buildUrl(context, new StringBuilder(), "/api/app/account/score/list");
            RequestParams requestParams = new RequestParams(2, context, null);
            HashMap params = new HashMap<>();
            params.put("deviceInfo", requestParams.getDeviceInfo());
            params.put("accountId", accountInfo.id);
            params.put("page", page);
            // The response goes to an ApiResponseCallback that wraps the ListCallback built above.
            HttpClient.post(url, requestParams.getHeaders(), params, new ApiResponseCallback(6, callback));
        }
    }

    /**
     * Shows a loaded page: its records replace the "more" row, which comes back while pages remain.
     * A failed page can be asked for again.
     */
    public final void onScoresLoaded(PageResult result, boolean success) {
        dismissDialogSafely();
        if (!success) {
            // Example: if page 2 fails, pageNumber drops back to 1 and the "more" row, which was
            // never removed, stays in place, so the next tap asks for page 2 again. A failed first
            // page leaves pageNumber at 0.
            if (pageNumber > 0 && !scores.isEmpty()) {
                pageNumber = pageNumber - 1;
            }
            return;
        }
        // Removes the trailing "more" row before appending, so it never ends up in the middle of
        // the list.
        if (!scores.isEmpty() && ((ListItem) scores.get(scores.size() - 1)).itemType == 2) {
            scores.remove(scores.size() - 1);
        }
        scores.addAll(result.content);
        // With totalPages 3, pages 0 and 1 add a new "more" row, while on page 2 the test 3 < 3
        // fails and none is added.
        if (pageNumber + 1 < result.totalPages) {
            PointsRecord more = new PointsRecord();
            more.itemType = 2;
            scores.add(more);
        }
        adapter.notifyDataSetChanged();
    }

    /** A tap on the "more" row loads the next page. */
    public final void onItemClick(int position) {
        // The bound check ignores positions at or past the end of the list. Only a "more" row
        // starts a load.
        if (position < scores.size() && ((ListItem) scores.get(position)).itemType == 2) {
            pageNumber = pageNumber + 1;
            loadScores();
        }
    }
}
