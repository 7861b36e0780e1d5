/*
 * Pages through t_record on a background thread, turns each page into list rows and posts them to
 * the records screen. lastBatch carries across pages, so a batch split over two pages gets only
 * one title row. Offset 0 resets it and replaces the list instead of appending. loading is set at
 * the start and cleared only in the UI step.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

import com.garrolix.batchrename.android.BCApp;
import com.garrolix.batchrename.android.activity.BrRecordActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Loads the rename records from t_record, newest first, one page at a time. A title row goes before
 * the records of each batch, and an ad row heads a first page that holds records.
 */
public final class RecordLoader {
    public static final int PAGE_SIZE = 50;
    public final BCApp app;
    public BrRecordActivity host;
    public boolean loading = false;
    /**
     * The batch of the last row handed out; -1 means none yet.
     */
    public long lastBatch = -1;

    public RecordLoader(BCApp app, BrRecordActivity host) {
        this.app = app;
        this.host = host;
    }

    /**
     * Reads the page starting at offset (a background thread) and hands its rows to the list.
     */
    public final void load(int offset) {
        loading = true;
        List rows = new ArrayList();
        if (offset == 0) {
            // A new first page restarts titling, so the first record always gets a title.
            lastBatch = -1;
        }
        // Counts only records, not title or ad rows, so offsets and the end test stay in record
        // units.
        int count = 0;
        Cursor cursor = app.database.rawQuery("select id, origin_name, new_name, status, uri, time, batch from t_record order by time desc limit ? offset ?",
                new String[]{String.valueOf(PAGE_SIZE), String.valueOf(offset)});
        try {
            while (cursor.moveToNext()) {
                count++;
                long batch = cursor.getLong(6);
                // A title is added whenever the batch changes from the previous row. Batches 5, 5,
                // 7 give title, row, row, title, row.
                if (batch != lastBatch) {
                    lastBatch = batch;
                    RenameItem title = new RenameItem();
                    title.itemType = 1;
                    // The batch value is read as milliseconds for the title's date text.
                    title.title = StringUtils.formatDate("yyyy-MM-dd HH:mm:ss", new Date(batch));
                    rows.add(title);
                }
                RenameItem item = new RenameItem();
                item.id = cursor.getLong(0);
                item.originalName = cursor.getString(1);
                item.newName = cursor.getString(2);
                item.status = cursor.getInt(3);
                item.entry = UriResolver.getDocumentInfo(host, Uri.parse(cursor.getString(4)));
                item.time = cursor.getLong(5);
                item.batch = batch;
                rows.add(item);
            }
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
        }
        // No ad row on an empty first page, so the list shows its empty tip.
        if (offset == 0 && count > 0) {
            RenameItem ad = new RenameItem();
            ad.itemType = 2;
            rows.add(0, ad);
        }
        final int loaded = count;
        host.runOnSafeUiThread(() -> {
            if (offset == 0) {
                // Only a first-page load clears the list; later pages append.
                host.recordAdapter.items.clear();
            }
            host.recordAdapter.items.addAll(rows);
            host.recordAdapter.notifyDataSetChanged();
            // The next offset: a first page of 50 records gives 50, and a following page of 12
            // gives 62.
            host.pendingIndex = offset + loaded;
            // A short page marks the end. A page of exactly 50 needs one more, empty load to find
            // it.
            host.allLoaded = loaded < PAGE_SIZE;
            loading = false;
            host.dismissDialogSafely();
        });
    }
}
