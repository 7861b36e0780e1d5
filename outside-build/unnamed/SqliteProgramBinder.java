package unnamed;

import android.database.sqlite.SQLiteProgram;

public class SqliteProgramBinder implements h42 {
    public final SQLiteProgram program;

    public SqliteProgramBinder(SQLiteProgram sQLiteProgram) {
        this.program = sQLiteProgram;
    }

    @Override
    public final void bindLong(int i, long j) {
        this.program.bindLong(i, j);
    }

    @Override
    public final void bindBlob(int i, byte[] value) {
        this.program.bindBlob(i, value);
    }

    @Override
    public final void bindDouble(int i, double value) {
        this.program.bindDouble(i, value);
    }

    @Override
    public final void bindNull(int i) {
        this.program.bindNull(i);
    }

    @Override
    public final void bindString(int i, String value) {
        this.program.bindString(i, value);
    }

    @Override
    public final void close() {
        this.program.close();
    }
}
