package app.db.statement;

import androidx.room.h_2;

import j0.f_2;

public abstract class EntityInsertionAdapter<T> extends SharedStatement {
    public EntityInsertionAdapter(h_2 database) {
        super(database);
    }

    protected abstract void bind(f_2 statement, T entity);

    public final void insert(T entity) {
        f_2 statement = this.createStatement();

        try {
            this.bind(statement, entity);
            statement.L();
        } finally {
            // Runs even when bind or L throws, so every created statement is released.
            this.release(statement);
        }

    }
}
