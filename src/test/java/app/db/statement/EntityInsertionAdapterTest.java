/*
 * Checks on a NOT NULL table in an in-memory SQLite database that the adapter inserts through the
 * statement its subclass binds, that a refused row throws without being written, and that the
 * shared statement is still usable afterwards.
 */
package app.db.statement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntityInsertionAdapterTest {

    @Test
    public void insertWritesRowsAndReleasesTheStatementAfterAFailure() {
        // Passing null gives an in-memory database that exists only for this test.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE fruit(name TEXT NOT NULL)");
        EntityInsertionAdapter<String> adapter = new EntityInsertionAdapter<String>(new RoomDatabase(db)) {
            @Override
            protected String createQuery() {
                return "INSERT INTO fruit(name) VALUES(?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, String name) {
                if (name == null) {
                    // A null entity binds SQL NULL, which the column constraint rejects when the
                    // statement runs.
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, name);
                }
            }
        };

        adapter.insert("apple");
        try {
            adapter.insert(null);
            fail("a NULL name was inserted");
        } catch (SQLiteConstraintException expected) {
            // NOT NULL refuses it
        }
        adapter.insert("pear");

        // Two rows, apple and pear: the refused insert left nothing behind and did not block the
        // next insert.
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "fruit"));
        // the shared statement was released after the failure: it is handed out again, and again once released
        SupportSQLiteStatement shared = adapter.createStatement();
        adapter.release(shared);
        assertSame(shared, adapter.createStatement());
    }
}
