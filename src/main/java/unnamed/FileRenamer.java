/*
 * Renames files on disk, through java.io.File for path URIs or DocumentsContract for content URIs,
 * and writes a t_record row for each success so the rename can be reverted later. process and
 * revoke only hand the list to background runners, which call renameItem and revertItem for each
 * item. Those two methods update the item's status, name, URI and record id in place. renameFile
 * returns an error string, empty on success, instead of throwing. batch must be set by process
 * before renameItem runs.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import com.garrolix.batchrename.android.BCApp;
import com.garrolix.batchrename.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Renames the files of a list on disk and back, saving each rename in t_record. The runs go to
 * the background: process() runs RenameDispatcher's rename loop, revoke() DispatchRunnable 26.
 */
public final class FileRenamer {
    /**
     * status holds the same codes as RenameItem.status (2 after a rename, 4 after a revert), and
     * batch groups the rows of one run.
     */
    public static final String CREATE_RECORD_TABLE = "create table if not exists t_record ("
            + "id integer primary key autoincrement, origin_name text, new_name text, status integer, "
            + "uri text, time integer, batch integer)";

    public final BCApp app;
    public final ItemUpdater updater;
    /**
     * Start time of the current rename run; every record of that run has it as its batch.
     */
    public long batch;

    public FileRenamer(BCApp app, ItemUpdater updater) {
        this.app = app;
        this.updater = updater;
    }

    public final void process(List items, boolean continueOnError) {
        // Stamped before the background run starts, so every item of the run shares one batch
        // value even if the run takes several milliseconds.
        batch = System.currentTimeMillis();
        BackgroundExecutor.execute(new RenameDispatcher(12, this, items, continueOnError));
    }

    public final void revoke(List items) {
        // Copies the list so the caller may change its own list while the revert runs.
        BackgroundExecutor.execute(new DispatchRunnable(26, this, new ArrayList(items)));
    }

    /**
     * Renames the item's file to its newName and records it. Returns the error text, "" on success.
     */
    public final String renameItem(RenameItem item) {
        String error = renameFile(item, item.newName);
        // A failed rename leaves newName as typed and writes no record.
        if (error.length() > 0) {
            item.status = 3;
            return error;
        }
        item.status = 2;
        // Takes the name that renameFile stored on the entry, so both the row and the record hold
        // the final name.
        item.newName = item.entry.name;
        long time = System.currentTimeMillis();
        item.time = time;
        item.batch = batch;
        app.database.execSQL("insert into t_record (origin_name, new_name, status, uri, time, batch) values (?,?,?,?,?,?)",
                new Object[]{item.originalName, item.newName, 2, item.entry.uri.toString(), time, batch});
        // last_insert_rowid is per connection, so it must run on the same database right after the
        // insert. revertItem uses the id to find this row.
        Cursor cursor = app.database.rawQuery("select last_insert_rowid()", null);
        if (cursor.moveToFirst()) {
            item.id = cursor.getLong(0);
        }
        cursor.close();
        return "";
    }

    /**
     * Renames the item's file back to its originalName and marks its record reverted. Returns the
     * error text, "" on success.
     */
    public final String revertItem(RenameItem item) {
        String error = renameFile(item, item.originalName);
        // On failure the status is left unchanged.
        if (error.length() > 0) {
            return error;
        }
        item.status = 4;
        // An item without an id is reverted on disk only. The stored uri is rewritten because a
        // rename can change a content URI.
        if (item.id != null) {
            app.database.execSQL("update t_record set status=?, uri=? where id=?",
                    new Object[]{4, item.entry.uri.toString(), item.id});
        }
        return "";
    }

    private String renameFile(RenameItem item, String name) {
        FileEntry entry = item.entry;
        // A missing entry, a missing URI and a missing file all give the wjbcz message.
        if (entry == null || entry.uri == null || !entry.exists(app)) {
            return app.getString(R.string.wjbcz);
        }
        // Renaming to the current name succeeds without touching the file, for example reverting
        // an item whose name never changed.
        if (name.equals(entry.name)) {
            return "";
        }
        try {
            Uri uri = entry.uri;
            // A URI without a scheme holds a bare path. Both that form and file: URIs go through
            // java.io.File.
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                File file = new File(uri.getPath());
                File target = new File(file.getParentFile(), name);
                // An existing target is refused rather than overwritten.
                if (target.exists()) {
                    return app.getString(R.string.wjmycz);
                }
                if (!file.renameTo(target)) {
                    return app.getString(R.string.cmmsb);
                }
                // Keeps the URI's form: a bare path stays a bare path and a file: URI stays a
                // file: URI.
                entry.uri = uri.getScheme() == null ? Uri.parse(target.getPath()) : Uri.fromFile(target);
            } else {
                // Every other scheme is treated as a document URI. renameDocument returns the new
                // URI, or null when it fails.
                Uri renamed = DocumentsContract.renameDocument(app.getContentResolver(), uri, name);
                if (renamed == null) {
                    return app.getString(R.string.cmmsb);
                }
                entry.uri = renamed;
                // The provider may adjust the name (a taken one gets a number): keep what it made.
                FileEntry renamedEntry = UriResolver.getDocumentInfo(app, renamed);
                if (renamedEntry != null) {
                    name = renamedEntry.name;
                }
            }
            entry.name = name;
            return "";
        } catch (Exception e) {
            String message = e.getMessage();
            return StringUtils.isNotEmpty(message) ? message : app.getString(R.string.cmmsb);
        }
    }
}
