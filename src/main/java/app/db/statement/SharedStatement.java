package app.db.statement;

import androidx.room.h_2;

import java.util.concurrent.atomic.AtomicBoolean;

import j0.f_2;

/**
 * Keeps one compiled statement for its query and hands it out to one caller at a time; a caller
 * that finds it taken gets a freshly compiled one.
 */
public abstract class SharedStatement {
    private final AtomicBoolean lock = new AtomicBoolean(false);
    private final h_2 database;
    private volatile f_2 statement;

    public SharedStatement(h_2 database) {
        this.database = database;
    }

    protected abstract String createQuery();

    public f_2 createStatement() {
        if (!lock.compareAndSet(false, true)) {
            return database.compileStatement(createQuery());
        }
        if (statement == null) {
            statement = database.compileStatement(createQuery());
        }
        return statement;
    }

    public void release(f_2 statement) {
        if (statement == this.statement) {
            lock.set(false);
        }
    }
}
