/*
 * Drives the file library screen over a "library" folder in the app's files directory. It acts as
 * the pickers, dialogs and menus a user would, then checks the folder on disk and the screen's
 * adapters. Helpers write files, open the screen and wait for its grid to fill, fetch the newest
 * dialog after draining the main looper, and long-press rows. write, open, dialog and
 * forgetFileProviderRoots are shared with the web file server tests. setUp clears FileProvider's
 * cached roots before every test.
 */
package com.garrolix.libs.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.TestHost;
import com.garrolix.libs.android.plugins.activity.AdFileLibraryActivity;
import com.garrolix.libs.android.plugins.activity.AdMediaPlayerActivity;
import com.garrolix.libs.android.plugins.activity.AdTxtReaderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import unnamed.FileAdapter;
import unnamed.FileItem;
import unnamed.FileUtils;
import unnamed.PostRunnable;

@RunWith(RobolectricTestRunner.class)
public class FileLibraryActivityTest {
    private File root;

    @Before
    public void setUp() throws Exception {
        root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "library");
        root.mkdirs();
        forgetFileProviderRoots();
    }

    /** FileProvider keeps its roots in a static cache; each test has other data folders. */
    public static void forgetFileProviderRoots() throws Exception {
        // Reflection ties this to the private field name. If that field is absent,
        // getDeclaredField throws NoSuchFieldException and every test fails in setUp.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static File write(File dir, String name, String text) throws IOException {
        File file = new File(dir, name);
        // Files.write replaces an existing file's contents, and the text is stored as UTF-8.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    static AdFileLibraryActivity open(Intent intent, int expected) {
        // Setting the class here lets callers pass bare intents that hold only extras.
        intent.setClass(RuntimeEnvironment.getApplication(), AdFileLibraryActivity.class);
        AdFileLibraryActivity library = Robolectric.buildActivity(AdFileLibraryActivity.class, intent).setup().get();
        // The wait covers the grid filling after setup, so callers get a screen whose item count
        // already equals expected.
        TestHost.waitUntil(() -> library.gridAdapter.getItemCount() == expected);
        return library;
    }

    private AdFileLibraryActivity open(int expected) {
        return open(new Intent().putExtra("ROOT_PATH", root.getAbsolutePath()), expected);
    }

    private static List<String> names(List<FileItem> items) {
        return items.stream().map(item -> item.file.getName()).collect(Collectors.toList());
    }

    public static AlertDialog dialog() {
        // Idling first runs pending show calls. The cast fits the screen's androidx dialogs, so
        // the framework rename dialog is read from ShadowDialog directly instead.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The interstitial timers of that PostRunnable mode waiting in the main queue. */
    private static int pendingAdTimers(int mode) {
        int count = 0;
        // Walks the main MessageQueue's private linked list, from mMessages through each next,
        // without running it. The count therefore covers timers still waiting, not ones that
        // already fired.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
                m = ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() instanceof PostRunnable && ((PostRunnable) m.getCallback()).mode == mode) {
                count++;
            }
        }
        return count;
    }

    /** Long-presses a row and picks one of its actions (open, share, rename, delete). */
    private static void action(FileLibraryActivity library, String name, int which) {
        // The row index comes from the adapter's list. The wait then makes sure the RecyclerView
        // has bound that row to this name before the long-press.
        int row = names(library.gridAdapter.items).indexOf(name);
        library.recyclerView.scrollToPosition(row);
        TestHost.waitUntil(() -> {
            FileAdapter.Holder holder = (FileAdapter.Holder) library.recyclerView.findViewHolderForAdapterPosition(row);
            return holder != null && holder.nameView.getText().toString().equals(name);
        });
        library.recyclerView.findViewHolderForAdapterPosition(row).itemView.performLongClick();
        // which is the menu position: the tests use 0 to open, 1 to share, 2 to rename and 3 to
        // delete.
        dialog().getListView().performItemClick(null, which, which);
    }

    /** The import menu's file manager and system album both copy the picked files into the folder. */
    @Test
    public void importsPickedFiles() throws Exception {
        write(root, "a.txt", "old");
        AdFileLibraryActivity library = open(1);
        File outside = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked");
        outside.mkdirs();

        library.importButton.performClick();
        // Menu position 1 starts the document picker; position 0, used later, starts the album.
        dialog().getListView().performItemClick(null, 1, 1);
        Intent documents = shadowOf(library).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, documents.getAction());
        Intent picked = new Intent().setData(Uri.fromFile(write(outside, "a.txt", "new")));
        // One file arrives in the result's data and another in its clip data, so both fields must
        // be read for the grid to grow from 1 to 3.
        picked.setClipData(ClipData.newRawUri(null, Uri.fromFile(write(outside, "b.txt", "b"))));
        shadowOf(library).receiveResult(documents, Activity.RESULT_OK, picked);
        TestHost.waitUntil(() -> library.gridAdapter.getItemCount() == 3);
        // a.txt already exists in the folder, so the imported copy is saved with _1 before the
        // extension, while the old file keeps its text.
        assertEquals("new", FileUtils.readString(new File(root, "a_1.txt")));
        assertEquals("b", FileUtils.readString(new File(root, "b.txt")));

        library.importButton.performClick();
        dialog().getListView().performItemClick(null, 0, 0);
        Intent album = shadowOf(library).getNextStartedActivityForResult().intent;
        shadowOf(library).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(write(outside, "c.txt", "c"))));
        TestHost.waitUntil(() -> library.gridAdapter.getItemCount() == 4);
        assertTrue(new File(root, "c.txt").exists());
    }

    /** Open (viewer, player, reader), share, rename and delete from a row's long-press menu; the search. */
    @Test
    public void rowActionsAndSearch() throws Exception {
        write(root, "song.mp3", "mp3");
        write(root, "notes.txt", "notes");
        write(root, "photo.png", "png");
        AdFileLibraryActivity library = open(3);

        action(library, "photo.png", 0);
        Intent viewer = shadowOf(library).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the path of a JSON file listing URIs, not the URIs themselves. Its first
        // entry must be the tapped image.
        String uris = FileUtils.readString(new File(viewer.getStringExtra("IMAGE_URIS_JSON_FILES")));
        assertTrue(JSON.parseArray(uris, String.class).get(0).endsWith("/library/photo.png"));
        ImageViewerActivity pages = Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup().get();
        assertEquals("1/1", pages.getTitle().toString());

        action(library, "song.mp3", 0);
        Intent player = shadowOf(library).getNextStartedActivity();
        assertEquals(AdMediaPlayerActivity.class.getName(), player.getComponent().getClassName());
        ActivityController<AdMediaPlayerActivity> playerScreen = Robolectric.buildActivity(AdMediaPlayerActivity.class, player).setup();
        AdMediaPlayerActivity playing = playerScreen.get();
        assertEquals("song.mp3", playing.getTitle().toString());
        assertEquals(Uri.fromFile(new File(root, "song.mp3")).toString(), shadowOf(playing.videoView).getVideoURIString());
        // Leaving and coming back keeps one interstitial timer.
        playerScreen.pause().resume().pause().resume();
        assertEquals(1, pendingAdTimers(5));

        action(library, "notes.txt", 0);
        assertEquals(AdTxtReaderActivity.class.getName(), shadowOf(library).getNextStartedActivity().getComponent().getClassName());

        action(library, "notes.txt", 1);
        Intent share = shadowOf(library).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());

        action(library, "notes.txt", 2);
        // The rename dialog is a framework AlertDialog whose custom view is the EditText, so the
        // new name is typed through its shadow.
        android.app.AlertDialog rename = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(rename).getView()).setText("memo.txt");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.waitUntil(() -> names(library.gridAdapter.items).contains("memo.txt"));
        assertFalse(new File(root, "notes.txt").exists());

        action(library, "song.mp3", 3);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Delete asks for confirmation. Idling afterwards lets the removal reach the disk and the
        // grid before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(root, "song.mp3").exists());
        assertEquals(List.of("memo.txt", "photo.png"), names(library.gridAdapter.items));

        // Fetching the options menu makes the screen build it, so the search view exists before a
        // query is set. The query "PHO" still matches photo.png.
        shadowOf(library).getOptionsMenu();
        library.searchView.setQuery("PHO", false);
        TestHost.waitUntil(() -> library.gridAdapter.getItemCount() == 1);
        assertEquals("photo.png", library.gridAdapter.items.get(0).file.getName());
    }

    /** Select all, invert, and delete the selection from the menu. */
    @Test
    public void bulkSelectionAndDelete() throws Exception {
        write(root, "a.txt", "a");
        write(root, "b.txt", "b");
        AdFileLibraryActivity library = open(2);
        library.allButton.performClick();
        TestHost.waitUntil(() -> library.selectedAdapter.getItemCount() == 2);
        library.reverseButton.performClick();
        TestHost.waitUntil(() -> library.selectedAdapter.getItemCount() == 0);
        int[] inserted = {-1};
        // The observer records where the next insert lands. With the selection empty after
        // inverting, a newly added item goes to position 0.
        library.selectedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
            }
        });
        library.addSelectedItem(library.gridAdapter.items.get(1));
        assertEquals(0, inserted[0]);
        // Without a limit, the counter shows only the selected count, unlike the "1/1" shown in
        // pick mode.
        assertEquals("1", library.selectedInfoView.getText().toString());
        shadowOf(library).clickMenuItem(R.id.menu_delete);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming deletes the selected b.txt, grid index 1, leaving one row.
        TestHost.waitUntil(() -> library.gridAdapter.getItemCount() == 1);
        assertFalse(new File(root, "b.txt").exists());
    }

    /** Pick mode: an empty done, the limit, cancel; without a folder the screen closes at once. */
    @Test
    public void pickModeRules() throws Exception {
        write(root, "a.jpg", "a");
        write(root, "b.jpg", "b");
        AdFileLibraryActivity library = open(new Intent().putExtra("ROOT_PATH", root.getAbsolutePath())
                .putExtra("KEY_MODE", 1).putExtra("KEY_REQUEST_MAX_FILES", 1), 2);
        shadowOf(library).clickMenuItem(R.id.menu_done);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(library.getString(R.string.lib_common_nmyxzrhtp), ShadowToast.getTextOfLatestToast());
        library.addSelectedItem(library.gridAdapter.items.get(0));
        // The second add exceeds the limit of 1, so it is refused with the limit toast and the
        // counter stays at "1/1".
        library.addSelectedItem(library.gridAdapter.items.get(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(library.getString(R.string.lib_common_nzdxzjztp, 1), ShadowToast.getTextOfLatestToast());
        assertEquals("1/1", library.selectedInfoView.getText().toString());
        library.onBackPressed();
        // Backing out of pick mode reports RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(library).getResultCode());

        // Without ROOT_PATH, the screen is already finishing once setup returns.
        assertTrue(Robolectric.buildActivity(AdFileLibraryActivity.class).setup().get().isFinishing());
    }
}
