/*
 * Wraps an SQLCipher database file that holds push messages. The constructor opens or creates the
 * file and makes sure the table exists, so every other method can rely on it. Reads use rawQuery
 * and writes use execSQL, both with bound arguments, and every cursor is closed in a finally
 * block. Rows carry an autoincrement id, which picks a single message to mark or delete, and an
 * is_read flag of 0 or 1, which the unread count filters on.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre's database: table t_message, written by the push service and read, marked read
 * and cleared by the message centre.
 */
public final class DatabaseHelper {
    public static final String CREATE_MESSAGE_TABLE = "create table if not exists t_message (id integer primary key autoincrement,"
            + " msg_id text, title text, content text, icon_url text, image_urls text, action_type integer, pkg_name text,"
            + " action_url text, raw_data text, is_read integer, msg_time integer)";

    public final SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        // The file lives in the app's standard database directory under the name messages.db.
        db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("messages.db").getPath(), "", null, null);
        // Because of "if not exists", repeating this on every construction leaves an existing
        // table and its rows untouched.
        db.execSQL(CREATE_MESSAGE_TABLE);
    }

    public long countUnread() {
        // Unread means is_read 0; markRead sets it to 1.
        Cursor cursor = db.rawQuery("select count(*) from t_message where is_read=?", new Object[]{0});
        try {
            // count(*) returns one row even on an empty table, and that row then holds 0.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            FutureUtils.closeQuietly(cursor);
        }
    }

    /** Up to limit messages older than time, newest first. */
    public List<PushMessage> queryBefore(long time, int limit) {
        List<PushMessage> messages = new ArrayList<>();
        // The time bound is exclusive, and rows sharing a msg_time come newest id first; for
        // example, limit 20 returns at most 20 rows, none of them with msg_time equal to time.
        Cursor cursor = db.rawQuery("select * from t_message where msg_time<? order by msg_time desc, id desc limit ?", new Object[]{time, limit});
        try {
            while (cursor.moveToNext()) {
                messages.add(MessageMapper.fromCursor(cursor));
            }
        } finally {
            FutureUtils.closeQuietly(cursor);
        }
        return messages;
    }

    public void markRead(long id) {
        // The id matched here is the table's autoincrement key, not msg_id.
        db.execSQL("update t_message set is_read=? where id=?", new Object[]{1, id});
    }

    public void delete(long id) {
        db.execSQL("delete from t_message where id=?", new Object[]{id});
    }
}
