/*
 * Adapter that forwards each bind call and close to one wrapped SQLiteProgram without changing
 * arguments, so callers bind through the h42 interface instead of the Android class.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

public class SqliteProgramBinder implements h42 {
    public final SQLiteProgram program;

    public SqliteProgramBinder(SQLiteProgram sQLiteProgram) {
        this.program = sQLiteProgram;
    }

    @Override
    public final void bindLong(int index, long value) {
        // As with SQLiteProgram itself, parameter indexes start at 1, not 0.
        this.program.bindLong(index, value);
    }

    @Override
    public final void bindBlob(int index, byte[] value) {
        this.program.bindBlob(index, value);
    }

    @Override
    public final void bindDouble(int index, double value) {
        this.program.bindDouble(index, value);
    }

    @Override
    public final void bindNull(int index) {
        this.program.bindNull(index);
    }

    @Override
    public final void bindString(int index, String value) {
        this.program.bindString(index, value);
    }

    @Override
    public final void close() {
        // Closing releases the wrapped program, so no bind call should follow.
        this.program.close();
    }
}
