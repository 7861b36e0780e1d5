/*
 * Runs FileRenamer over a real temporary directory holding a.txt and b.txt. It renames one
 * RenameItem built from a file URI and, after each step, checks the disk, the item and the item's
 * row in t_record. renameItem and revertItem return an empty string on success and a resource
 * message on refusal. Each call also updates item.status and the stored record.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.net.Uri;

import com.garrolix.batchrename.android.BCApp;
import com.garrolix.batchrename.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FileRenamerTest {

    @Test
    public void fileUrisRenameOnDiskRefuseATakenOrMissingFileAndRenameBack() throws Exception {
        BCApp app = (BCApp) RuntimeEnvironment.getApplication();
        File dir = Files.createTempDirectory("scan").toFile();
        new File(dir, "a.txt").createNewFile();
        new File(dir, "b.txt").createNewFile();
        FileRenamer scanner = new FileRenamer(app, null);
        RenameItem item = new RenameItem(UriResolver.getDocumentInfo(app, Uri.fromFile(new File(dir, "a.txt"))));

        // A name already taken in the folder is refused with wjmycz, and the item's status is left
        // at 3.
        item.newName = "b.txt";
        assertEquals(app.getString(R.string.wjmycz), scanner.renameItem(item));
        assertEquals(3, item.status);

        item.newName = "c.txt";
        // On success the item's uri follows the new file, and the record holds origin name, new
        // name, status 2 and that uri.
        assertEquals("", scanner.renameItem(item));
        assertEquals(Arrays.asList("b.txt", "c.txt"), sorted(dir));
        assertEquals(Uri.fromFile(new File(dir, "c.txt")), item.entry.uri);
        assertEquals("a.txt c.txt 2 " + item.entry.uri, record(app, item.id));

        // Reverting renames c.txt back to a.txt and sets status 4. The same row, looked up by
        // item.id, is updated, and the new name c.txt is kept.
        assertEquals("", scanner.revertItem(item));
        assertEquals(Arrays.asList("a.txt", "b.txt"), sorted(dir));
        assertEquals(4, item.status);
        assertEquals("a.txt c.txt 4 " + item.entry.uri, record(app, item.id));

        // With the original file deleted from disk, another rename is refused with wjbcz.
        new File(dir, "a.txt").delete();
        assertEquals(app.getString(R.string.wjbcz), scanner.renameItem(item));
    }

    private static java.util.List<String> sorted(File dir) {
        String[] names = dir.list();
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    /**
     * Reads one t_record row by id and joins origin_name, new_name, status and uri with spaces, so
     * each step can be checked with a single string comparison.
     */
    private static String record(BCApp app, long id) {
        Cursor cursor = app.database.rawQuery("select origin_name, new_name, status, uri from t_record where id=?",
                new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        String row = cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getInt(2) + " " + cursor.getString(3);
        cursor.close();
        return row;
    }
}
