/*
 * Exercises the static PooledStatement pool, a sorted map keyed by capacity. A released statement
 * comes back on the next acquire with the same SQL and capacity, and its five bound values of
 * different types reach SQLite in slot order. After many releases only the smallest capacities
 * stay.
 */
package app.db.statement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PooledStatementTest {

    @Before
    public void emptyThePool() {
        // POOL is static, so each test starts from an empty pool, unaffected by statements
        // released elsewhere.
        PooledStatement.POOL.clear();
    }

    @Test
    public void reusedStatementBindsEachSlotInOrder() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // Untyped columns store each value with the type it was bound with, so the row reads back
        // NULL, 7, 1.5, "a" and the bytes unchanged.
        db.execSQL("CREATE TABLE t(n, l, d, s, b)");
        String sql = "INSERT INTO t VALUES(?, ?, ?, ?, ?)";
        PooledStatement first = PooledStatement.acquire(sql, 5);
        first.release();

        PooledStatement args = PooledStatement.acquire(sql, 5);
        assertSame(first, args);
        args.bindNull(1);
        args.bindLong(2, 7);
        args.bindDouble(3, 1.5);
        args.bindString(4, "a");
        args.bindBlob(5, new byte[] {1, 2, 3});
        SupportSQLiteStatement statement = new RoomDatabase(db).compileStatement(args.getSql());
        args.bindTo(statement);
        // executeInsert returns the new rowid, which is 1 in an empty table.
        assertEquals(1, statement.executeInsert());

        try (Cursor row = db.rawQuery("SELECT * FROM t", null)) {
            assertTrue(row.moveToFirst());
            assertTrue(row.isNull(0));
            assertEquals(7, row.getLong(1));
            assertEquals(1.5, row.getDouble(2), 0);
            assertEquals("a", row.getString(3));
            assertArrayEquals(new byte[] {1, 2, 3}, row.getBlob(4));
        }
    }

    @Test
    public void poolKeepsTheTenSmallestOnceOverFifteen() {
        for (int capacity = 1; capacity <= 16; capacity++) {
            // Capacities 1 to 16 are each acquired and released once. Afterwards ten remain and
            // the largest key is 10, so keys 1 to 10 are kept and 11 to 16 are gone.
            PooledStatement.acquire("SELECT 1", capacity).release();
        }
        assertEquals(10, PooledStatement.POOL.size());
        assertEquals(10, (int) PooledStatement.POOL.lastKey());
    }
}
