// Stand-in for Room's RoomDatabase: compiles statements on an android.database.sqlite database.
package androidx.room;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Concrete here and built on a given SQLiteDatabase; Room's class is abstract and made through
 * Room.databaseBuilder.
 */
public class RoomDatabase {
    private final SQLiteDatabase db;

    public RoomDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    public SupportSQLiteStatement compileStatement(String sql) {
        return new FrameworkStatement(db.compileStatement(sql));
    }

    /** A SupportSQLiteStatement over a framework SQLiteStatement. */
    private static final class FrameworkStatement implements SupportSQLiteStatement {
        private final SQLiteStatement statement;

        FrameworkStatement(SQLiteStatement statement) {
            this.statement = statement;
        }

        @Override public void bindNull(int index) { statement.bindNull(index); }
        @Override public void bindLong(int index, long value) { statement.bindLong(index, value); }
        @Override public void bindDouble(int index, double value) { statement.bindDouble(index, value); }
        @Override public void bindString(int index, String value) { statement.bindString(index, value); }
        @Override public void bindBlob(int index, byte[] value) { statement.bindBlob(index, value); }
        @Override public long executeInsert() { return statement.executeInsert(); }
        @Override public void close() { statement.close(); }
    }
}
