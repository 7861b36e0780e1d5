/*
 * Runs the album picker screen under Robolectric against a media provider that serves fixed rows,
 * with real one-byte files under the app's DCIM folder and the media permissions granted. setUp
 * rebuilds that state before each test. open() starts the picker and returns once the first folder
 * list exists, and picked() reads back the JSON file whose path the picker returns. The tests
 * cover the scanned folders and search, the permission prompt, and the folder panel's deep search
 * and system chooser.
 */
package com.garrolix.libs.android.common.imagepicker.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.TestHost;
import com.garrolix.libs.android.common.activity.FileLibraryActivityTest;
import com.garrolix.libs.android.plugins.activity.AdAlbumPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.FileUtils;
import unnamed.ImageItem;

@RunWith(RobolectricTestRunner.class)
public class AlbumPickerActivityTest {

    /** The device's media index, as MediaStore's provider answers the picker's query. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Every test shares these rows through static state, so setUp clears them before adding
         * its three. Each row follows the column order of the cursor built below.
         */
        static final List<Object[]> ROWS = new ArrayList<>();
        static String selection;
        static String[] selectionArgs;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Keeps the last query's filter so a test can check the LIKE clauses the picker built
            // from its extensions. The rows returned never depend on it.
            MediaProvider.selection = selection;
            MediaProvider.selectionArgs = selectionArgs;
            // Every row is returned whatever the projection, selection or sort order, so the
            // picker sees all three files even when its filter names fewer extensions.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "media_type", "_data", "mime_type",
                    "_display_name", "_size", "bucket_id", "bucket_display_name", "date_modified"});
            for (Object[] row : ROWS) {
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * onCreate returns true so the provider counts as loaded; the other operations answer
         * nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    private File dir;

    @Before
    public void setUp() throws Exception {
        // The files live under the app's own files folder, so the absolute paths in the rows point
        // at files the picker can read and copy.
        dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM");
        dir.mkdirs();
        MediaProvider.ROWS.clear();
        // media_type 1 and 3 are MediaStore's image and video kinds. Bucket 7 gathers the two
        // pictures as Camera and bucket 8 holds the clip as Movies.
        media(1, 1, "beach.jpg", 7, "Camera");
        media(2, 3, "clip.mp4", 8, "Movies");
        media(3, 1, "boat.jpg", 7, "Camera");
        // Registered under the authority media, so the picker's MediaStore query lands on
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        FileLibraryActivityTest.forgetFileProviderRoots();
        // Granted up front so open() loads at once; grantingThePermissionLoadsTheFolders takes
        // them away again first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
    }

    private void media(long id, int type, String name, int bucket, String bucketName) throws Exception {
        File file = new File(dir, name);
        // The single byte is the row id, which gives each file a length of 1 to match the _size
        // column.
        Files.write(file.toPath(), new byte[]{(byte) id});
        // date_modified is 100 - id, so beach.jpg gets 99, clip.mp4 98 and boat.jpg 97; mime_type
        // stays null.
        MediaProvider.ROWS.add(new Object[]{id, type, file.getAbsolutePath(), null, name, 1, bucket, bucketName, 100 - id});
    }

    private static AdAlbumPickerActivity open(Intent intent) {
        // setClass points the caller's intent at the picker while keeping its extras.
        AdAlbumPickerActivity picker = Robolectric.buildActivity(AdAlbumPickerActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), AdAlbumPickerActivity.class)).setup().get();
        // Folders load in the background; waiting here lets every caller index into
        // folderAdapter.items at once.
        TestHost.waitUntil(() -> picker.folderAdapter.items.size() > 0);
        return picker;
    }

    /** The paths in the picker's result: KEY_SELECTED_FILES names a file holding them as JSON. */
    public static List<String> picked(Activity picker) {
        // The extra holds a file path, not the list itself, so the file is read as text and parsed
        // as a JSON array of strings. AdMediaMaterialLibrayActivityTest reads its results the same
        // way.
        String list = FileUtils.readString(new File(shadowOf(picker).getResultIntent().getStringExtra("KEY_SELECTED_FILES")));
        return JSON.parseArray(list, String.class);
    }

    private static List<String> names(List<ImageItem> items) {
        return items.stream().map(item -> item.name).collect(Collectors.toList());
    }

    /** Folders from the media scan, a folder chosen, a search, and the picks handed back in order. */
    @Test
    public void picksFromTheScannedFolders() {
        AdAlbumPickerActivity picker = open(new Intent().putExtra("KEY_EXTENTIONS", new String[]{"JPG", "mp4"}));
        // JPG is lowered to %jpg and mp4 becomes %mp4, one LIKE on the display name per extension,
        // joined by or. The string must match exactly, including the two spaces before COLLATE.
        assertEquals("_display_name like ? or _display_name like ?  COLLATE NOCASE", MediaProvider.selection);
        assertArrayEquals(new String[]{"%jpg", "%mp4"}, MediaProvider.selectionArgs);
        // The first folder holds every item (3); after it comes one folder per bucket, Camera with
        // 2 and Movies with 1.
        assertEquals(List.of("全部3", "Camera2", "Movies1"), picker.folderAdapter.items.stream()
                .map(folder -> folder.name + folder.items.size()).collect(Collectors.toList()));

        picker.foldersButton.performClick();
        // Position 2 is Movies, after the all-items folder at 0 and Camera at 1.
        picker.folderList.performItemClick(null, 2, 2);
        assertEquals(List.of("clip.mp4"), names(picker.gridAdapter.items));
        picker.selectItem(picker.gridAdapter.items.get(0));

        // The grid changes only once the search has run, hence the wait. BO finds boat.jpg
        // whatever the case, and not beach.jpg.
        AlbumPickerActivity.searchFolder(picker, "BO");
        TestHost.waitUntil(() -> names(picker.gridAdapter.items).equals(List.of("boat.jpg")));
        picker.selectItem(picker.gridAdapter.items.get(0));
        // Picks survive both the folder switch and the search: clip.mp4 and boat.jpg make 2.
        assertEquals("2", picker.selectedInfo.getText().toString());

        shadowOf(picker).clickMenuItem(R.id.menu_finish);
        TestHost.waitUntil(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<String> paths = picked(picker);
        // Paths come back in pick order, clip before boat, not in folder or date order.
        assertTrue(paths.get(0).endsWith("/DCIM/clip.mp4") && paths.get(1).endsWith("/DCIM/boat.jpg"));
    }

    /** Without the media permissions the picker asks for them; once they are granted it loads. */
    @Test
    public void grantingThePermissionLoadsTheFolders() {
        // Denying all three media permissions makes setup show the picker's explanation dialog
        // instead of loading.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        AdAlbumPickerActivity picker = Robolectric.buildActivity(AdAlbumPickerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdAlbumPickerActivity.class)).setup().get();
        // Agreeing in the dialog is what leads the picker to request the permissions.
        FileLibraryActivityTest.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.waitUntil(() -> shadowOf(picker).getLastRequestedPermission() != null);
        String[] asked = shadowOf(picker).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED for every
        // entry.
        picker.onRequestPermissionsResult(1001, asked, new int[asked.length]);
        // Three folders: all items, Camera and Movies.
        TestHost.waitUntil(() -> picker.folderAdapter.items.size() == 3);
    }

    /** The folder panel's last row: deep search of the given root once agreed, then the system chooser. */
    @Test
    public void otherSources() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sd");
        // One file sits in a hidden folder and one has another extension; neither should turn up
        // in the deep search.
        new File(root, "sub/.hidden").mkdirs();
        Files.write(new File(root, "sub/old.JPG").toPath(), new byte[]{1});
        Files.write(new File(root, "sub/.hidden/x.jpg").toPath(), new byte[]{1});
        Files.write(new File(root, "notes.txt").toPath(), new byte[]{1});
        // An external storage folder and all-files access are put in place here for the deep
        // search of root.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        AdAlbumPickerActivity picker = open(new Intent().putExtra("KEY_EXTENTIONS", new String[]{"jpg"})
                .putExtra("DEEP_SEARCH_ROOT_PATH", root.getAbsolutePath()));

        // The panel's last row is built by getView and clicked directly; it opens a list of other
        // sources.
        picker.folderAdapter.getView(picker.folderAdapter.getCount() - 1, null, picker.folderList).performClick();
        // Entry 0 is the deep search, which asks for confirmation before scanning the root.
        FileLibraryActivityTest.dialog().getListView().performItemClick(null, 0, 0);
        FileLibraryActivityTest.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The scan adds a fourth folder named after the root and makes it current. It holds only
        // old.JPG: the extension check ignores case and skips .hidden and notes.txt.
        TestHost.waitUntil(() -> picker.folderAdapter.items.size() == 4);
        assertEquals("sd", picker.topFolder.name);
        assertEquals(List.of("old.JPG"), names(picker.gridAdapter.items));

        picker.folderAdapter.getView(picker.folderAdapter.getCount() - 1, null, picker.folderList).performClick();
        // Entry 1 starts the system chooser for a result.
        FileLibraryActivityTest.dialog().getListView().performItemClick(null, 1, 1);
        Intent documents = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The chooser's answer is a content URI from the app's FileProvider, so the picker copies
        // the bytes instead of using a path. notes.txt is taken even though the extensions name
        // only jpg.
        Uri doc = FileProvider.getUriForFile(picker, picker.getString(R.string.file_provider_authorities), new File(root, "notes.txt"));
        shadowOf(picker).receiveResult(documents, Activity.RESULT_OK, new Intent().setData(doc));
        TestHost.waitUntil(picker::isFinishing);
        File copy = new File(picked(picker).get(0));
        // The copy goes into a folder named picked and keeps the file name and its single byte.
        assertEquals("picked/notes.txt", copy.getParentFile().getName() + "/" + copy.getName());
        assertTrue(copy.length() == 1);
    }

}
