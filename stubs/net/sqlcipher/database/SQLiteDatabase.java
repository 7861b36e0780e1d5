// Stand-in for SQLCipher for Android's (android-database-sqlcipher) net.sqlcipher.database.SQLiteDatabase:
// hands on to android.database.sqlite (no encryption; the password is not used). Only the members the
// app calls: open, execSQL and rawQuery with bind arguments.
package net.sqlcipher.database;

import android.database.CursorWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteQuery;

/**
 * Hands every call to a plain Android SQLite database, so the password is never used and nothing
 * stored is encrypted, unlike SQLCipher.
 */
public class SQLiteDatabase {

    public final android.database.sqlite.SQLiteDatabase database;

    protected SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, String password,
            android.database.sqlite.SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        // The password argument is dropped here, so an encrypted SQLCipher file would not open as
        // it would with SQLCipher.
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, factory, errorHandler));
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        database.execSQL(sql, bindArgs);
    }

    /** Runs a query; the arguments are bound with their own types (null, whole numbers, reals, text). */
    public net.sqlcipher.Cursor rawQuery(String sql, final Object[] args) {
        android.database.Cursor cursor = database.rawQueryWithFactory(new android.database.sqlite.SQLiteDatabase.CursorFactory() {
            @Override
            public android.database.Cursor newCursor(android.database.sqlite.SQLiteDatabase db, SQLiteCursorDriver driver,
                    String editTable, SQLiteQuery query) {
                for (int i = 0; args != null && i < args.length; i++) {
                    Object arg = args[i];
                    if (arg == null) {
                        query.bindNull(i + 1);
                    } else if (arg instanceof Long || arg instanceof Integer || arg instanceof Short || arg instanceof Byte
                            || arg instanceof Boolean) {
                        query.bindLong(i + 1, arg instanceof Boolean ? ((Boolean) arg ? 1 : 0) : ((Number) arg).longValue());
                    } else if (arg instanceof Number) {
                        query.bindDouble(i + 1, ((Number) arg).doubleValue());
                    } else {
                        query.bindString(i + 1, arg.toString());
                    }
                }
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, null);
        return new QueryCursor(cursor);
    }

    public void close() {
        database.close();
    }

    private static final class QueryCursor extends CursorWrapper implements net.sqlcipher.Cursor {
        QueryCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
