/*
 * Sets up a fake documents provider over a temporary folder, then drives a rename screen through
 * its add dialog, the system folder picker and the item pick dialog. Results are read back from
 * the files on disk and from the app's t_record table. Folder's static dir and numbered fields,
 * and the static screen set by open, are state shared across helpers. So folder must run before
 * any picker URI is resolved, and open must run before settle, which confirm and clickButton call.
 * Each helper waits on the UI or on the background pool rather than sleeping, so steps can be
 * chained in order.
 */
package com.garrolix.batchrename.android.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.garrolix.batchrename.android.BCApp;
import com.garrolix.batchrename.android.TestHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.BackgroundExecutor;
import unnamed.BaseActivity;
import unnamed.ItemSelectDialog;

/**
 * The rename screens' test host: a folder of real files served by a document provider (the system
 * picker's storage provider), the picker's answer, and the dialogs the screens show.
 */
public final class RenameHost {
    public static final String AUTHORITY = "com.garrolix.test.documents";
    /**
     * The screen opened last. settle reads its progress dialog, so settle throws a
     * NullPointerException until open has run.
     */
    private static BaseActivity screen;

    private RenameHost() {
    }

    /** A new folder holding empty files with these names, served as the tree "root". */
    public static File folder(String... names) throws IOException {
        File dir = Files.createTempDirectory("rename").toFile();
        for (String name : names) {
            new File(dir, name).createNewFile();
        }
        // Both statics are reset on every call, so renames onto a taken name fail unless a test
        // sets Folder.numbered after calling folder.
        Folder.dir = dir;
        Folder.numbered = false;
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        // Creating the provider with this ProviderInfo registers it under AUTHORITY, so
        // content-resolver calls on the picker's URIs reach Folder. The resolve info added next
        // makes it answer a PROVIDER_INTERFACE query.
        Robolectric.buildContentProvider(Folder.class).create(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.providerInfo = info;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), resolve);
        return dir;
    }

    /** The names in the folder, sorted. */
    public static List<String> names(File dir) {
        String[] names = dir.list();
        // File.list returns names in no fixed order, so sorting lets tests compare against a fixed
        // list.
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    /** Opens the screen as the home screen does, with the app started. */
    public static <T extends Activity> T open(Class<T> screen) {
        BrMainActivity main = TestHost.start();
        T opened = Robolectric.buildActivity(screen, new Intent(main, screen)).setup().get();
        // The cast requires a BaseActivity subclass. The instance is kept so settle can check its
        // progress dialog.
        RenameHost.screen = (BaseActivity) opened;
        return opened;
    }

    /**
     * Answers the add dialog the screen shows ("pick a folder"), returns the folder from the system
     * picker, taps every file in the pick dialog, confirms and waits until the list holds count rows.
     */
    public static void pickFolder(Activity screen, List items, int count) {
        ItemSelectDialog pick = openPickDialog(screen);
        for (int i = 0; i < pick.adapter.getCount(); i++) {
            tapRow(pick, i);
        }
        confirm(pick, items, count);
    }

    /** Answers the add dialog with "pick a folder" and the system picker with the folder. */
    public static ItemSelectDialog openPickDialog(Activity screen) {
        // Position 0 of the add dialog is the folder choice. The tree URI's document id "root" is
        // the one Folder maps to its directory.
        clickItem(0);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildTreeDocumentUri(AUTHORITY, "root")));
        TestHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ItemSelectDialog);
        return (ItemSelectDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps a row of the pick dialog (a file's check box toggles). */
    public static void tapRow(ItemSelectDialog pick, int position) {
        // The row view is built by the adapter itself, and the id passed equals the position.
        // Idling the main looper runs the click's posted work before the next tap.
        pick.listView.performItemClick(pick.adapter.getView(position, null, pick.listView), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps OK in the pick dialog and waits until the list holds count rows. */
    public static void confirm(ItemSelectDialog pick, List items, int count) {
        pick.btnOk.performClick();
        TestHost.waitUntil(() -> items.size() == count);
        settle();
    }

    /**
     * Waits until, for ten checks in a row, the screen's progress dialog is gone and no background
     * work runs (a task just handed to the pool shows as running only once its thread takes it).
     */
    public static void settle() {
        // The cast assumes the shared background executor is a ThreadPoolExecutor, whose active
        // count is what reveals running work.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) BackgroundExecutor.executor;
        int[] quiet = {0};
        TestHost.waitUntil(() -> {
            boolean idle = (screen.progressDialog == null || !screen.progressDialog.isShowing())
                    && pool.getActiveCount() == 0;
            // Any busy check resets the run to zero. For example, idle, idle, busy means ten more
            // idle checks are needed, so work that starts between two polls cannot slip through.
            quiet[0] = idle ? quiet[0] + 1 : 0;
            return quiet[0] >= 10;
        });
    }

    /** Taps the item at position in the list dialog shown last. */
    public static void clickItem(int position) {
        TestHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Only androidx AlertDialogs are waited for here. The row view comes from the list's
        // adapter so the click lands on a real row.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Waits for an AlertDialog (of either kind) with this message and taps its button. */
    public static void clickButton(String message, int which) {
        Dialog dialog = waitFor(message);
        // Screens show both androidx and framework AlertDialogs, which share no button API, so
        // each is handled on its own. which is a DialogInterface button constant such as
        // BUTTON_POSITIVE.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        settle();
    }

    /** Waits until the dialog shown last is an AlertDialog with this message. */
    public static Dialog waitFor(String message) {
        TestHost.waitUntil(() -> message.equals(message(ShadowDialog.getLatestDialog())));
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        // Returning null for a missing or hidden dialog keeps waitFor polling until a showing
        // dialog carries the message.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        if (dialog instanceof android.app.AlertDialog) {
            // Framework dialogs expose their message through the shadow. Other dialogs are read
            // from the standard message TextView, and String.valueOf turns a null text into a
            // string instead of throwing.
            return String.valueOf(shadowOf((android.app.AlertDialog) dialog).getMessage());
        }
        android.widget.TextView text = dialog.findViewById(android.R.id.message);
        return text == null ? null : String.valueOf(text.getText());
    }

    /** The rows of t_record, "origin_name>new_name:status", oldest first. */
    public static List<String> records(Activity screen) {
        List<String> rows = new ArrayList<>();
        Cursor cursor = ((BCApp) screen.getApplication()).database
                .rawQuery("select origin_name, new_name, status from t_record order by id", null);
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(0) + ">" + cursor.getString(1) + ":" + cursor.getInt(2));
        }
        cursor.close();
        return rows;
    }

    /**
     * The system's storage provider over one folder, answering the document URIs that DocumentsContract
     * builds: document "root" is the folder, "root/NAME" its files.
     */
    public static final class Folder extends ContentProvider {
        static File dir;
        public static boolean numbered;

        private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
                Document.COLUMN_MIME_TYPE, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_SIZE};

        /**
         * Ids are "root" or "root/NAME". substring(5) drops the five-character "root/" prefix, so
         * "root/a.txt" maps to a.txt inside dir. Only one folder level is served.
         */
        private static File file(String id) {
            return id.equals("root") ? dir : new File(dir, id.substring(5));
        }

        private static Object[] row(String[] columns, String id) {
            File file = file(id);
            // all is in COLUMNS order, so each requested column is looked up by its index there. A
            // column outside COLUMNS gets null: a projection of {COLUMN_SIZE, "x"} yields {length,
            // null}.
            List<Object> all = Arrays.asList(id, file.getName(), getMimeType(file), file.lastModified(), file.length());
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                int index = Arrays.asList(COLUMNS).indexOf(columns[i]);
                row[i] = index < 0 ? null : all.get(index);
            }
            return row;
        }

        private static String getMimeType(File file) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            // Directories always report the documents directory type. Files use the JDK's guess
            // from the name, falling back to application/octet-stream when none is known.
            return file.isDirectory() ? Document.MIME_TYPE_DIR : type != null ? type : "application/octet-stream";
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A null projection means all of COLUMNS, which row fills in full.
            String[] columns = projection == null ? COLUMNS : projection;
            MatrixCursor cursor = new MatrixCursor(columns);
            String id = DocumentsContract.getDocumentId(uri);
            // A children URI lists the folder and gives each child the id "root/NAME", so later
            // queries and renames map back to the same file. Any other URI yields one row, or an
            // empty cursor if the file is gone.
            if ("children".equals(uri.getLastPathSegment())) {
                for (String name : file(id).list()) {
                    cursor.addRow(row(columns, "root/" + name));
                }
            } else if (file(id).exists()) {
                cursor.addRow(row(columns, id));
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return getMimeType(file(DocumentsContract.getDocumentId(uri)));
        }

        /**
         * DocumentsContract.renameDocument's call: a taken name fails, or, with numbered set (as the
         * system's storage provider does), gets " (1)".
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Uri uri = extras.getParcelable("uri");
            String name = extras.getString(Document.COLUMN_DISPLAY_NAME);
            // dot marks where the suffix goes. For "a.txt" it is 1, giving "a (1).txt", then "a
            // (2).txt" and so on. A name without a dot gets the suffix at its end, so "a" becomes
            // "a (1)".
            int dot = name.lastIndexOf('.') < 0 ? name.length() : name.lastIndexOf('.');
            File target = new File(dir, name);
            // method and arg are ignored; every call is treated as renaming the extras' "uri" to
            // the display name.
            for (int n = 1; numbered && target.exists(); n++) {
                target = new File(dir, name.substring(0, dot) + " (" + n + ")" + name.substring(dot));
            }
            // Without numbered, a taken name stays taken and the call throws
            // IllegalStateException, as it does when File.renameTo fails. The source must sit
            // directly in dir.
            if (target.exists() || !file(DocumentsContract.getDocumentId(uri)).renameTo(target)) {
                throw new IllegalStateException("Failed to rename to " + target);
            }
            Bundle out = new Bundle();
            // The returned URI names the file as it ended up, suffix included, under the same
            // tree.
            out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(uri, "root/" + target.getName()));
            return out;
        }

        /**
         * Insert, delete and update do nothing; only query, getType and call act on the folder.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
