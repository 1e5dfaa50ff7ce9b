// Stand-in for Room's RoomDatabase (obfuscated androidx.room.h_2): compiles statements on an android.database.sqlite database.
package androidx.room;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import j0.f_2;

public class h_2 {
    private final SQLiteDatabase db;

    public h_2(SQLiteDatabase db) {
        this.db = db;
    }

    public f_2 compileStatement(String sql) {
        return new FrameworkStatement(db.compileStatement(sql));
    }

    /** j0.f_2 over a framework SQLiteStatement. */
    private static final class FrameworkStatement implements f_2 {
        private final SQLiteStatement statement;

        FrameworkStatement(SQLiteStatement statement) {
            this.statement = statement;
        }

        @Override public void x(int index) { statement.bindNull(index); }
        @Override public void v(int index, long value) { statement.bindLong(index, value); }
        @Override public void d(int index, double value) { statement.bindDouble(index, value); }
        @Override public void u(int index, String value) { statement.bindString(index, value); }
        @Override public void w(int index, byte[] value) { statement.bindBlob(index, value); }
        @Override public long L() { return statement.executeInsert(); }
        @Override public void close() { statement.close(); }
    }
}
