package app.db.statement;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class EntityInsertionAdapter<T> extends SharedStatement {
    public EntityInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(SupportSQLiteStatement statement, T entity);

    public final void insert(T entity) {
        SupportSQLiteStatement statement = this.createStatement();

        try {
            this.bind(statement, entity);
            statement.executeInsert();
        } finally {
            // Runs even when bind or L throws, so every created statement is released.
            this.release(statement);
        }

    }
}
