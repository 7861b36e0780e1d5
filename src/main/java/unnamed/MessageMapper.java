/*
 * Reads the cursor's current row by column name into a new PushMessage. The method neither moves
 * nor closes the cursor, so the caller positions it first and closes it afterwards.
 */
package unnamed;

import android.database.Cursor;

/**
 * Turns the current row of a t_message query into a PushMessage.
 */
public final class MessageMapper {

    private MessageMapper() {
    }

    public static PushMessage fromCursor(Cursor cursor) {
        PushMessage message = new PushMessage();
        // itemType is always 0 for messages built here.
        message.itemType = 0;
        // getColumnIndexOrThrow throws IllegalArgumentException when the query omits a column, so
        // the projection must include all ten names read below.
        message.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        message.msgId = cursor.getString(cursor.getColumnIndexOrThrow("msg_id"));
        message.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        message.content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
        message.imageUrl = cursor.getString(cursor.getColumnIndexOrThrow("icon_url"));
        message.actionType = cursor.getInt(cursor.getColumnIndexOrThrow("action_type"));
        message.pkgName = cursor.getString(cursor.getColumnIndexOrThrow("pkg_name"));
        message.actionUrl = cursor.getString(cursor.getColumnIndexOrThrow("action_url"));
        // is_read is an integer flag: any nonzero value counts as read, and 0 as unread.
        message.read = cursor.getInt(cursor.getColumnIndexOrThrow("is_read")) != 0;
        message.time = cursor.getLong(cursor.getColumnIndexOrThrow("msg_time"));
        return message;
    }
}
