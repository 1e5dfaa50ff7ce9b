package app.db.statement;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reusable argument holder kept in a static pool keyed by capacity; slots are numbered from 1.
 */
public class PooledStatement implements SupportSQLiteQuery, SupportSQLiteProgram {
    final int capacity;
    static final TreeMap<Integer, PooledStatement> POOL = new TreeMap();
    private volatile String sql;
    int argCount;
    private final int[] types;
    final long[] longs;
    final double[] doubles;
    final String[] strings;
    final byte[][] blobs;

    private PooledStatement(int capacity) {
        this.capacity = capacity;
        // One extra slot because b reads indexes 1 to argCount, and argCount never exceeds
        // capacity.
        int arraySize = capacity + 1;
        this.types = new int[arraySize];
        this.longs = new long[arraySize];
        this.doubles = new double[arraySize];
        this.strings = new String[arraySize];
        this.blobs = new byte[arraySize][];
    }

    public static PooledStatement acquire(String query, int argCount) {
        TreeMap<Integer, PooledStatement> treeMap = POOL;
        synchronized(treeMap) {
            // Takes the smallest pooled statement whose capacity is at least argCount, e.g. 3 args
            // may reuse a capacity-5 one.
            Map.Entry<Integer, PooledStatement> entry = treeMap.ceilingEntry(argCount);
            if (entry != null) {
                // Removed under the lock so two callers never get the same instance.
                treeMap.remove(entry.getKey());
                PooledStatement statement = entry.getValue();
                statement.init(query, argCount);
                return statement;
            }
        }

        PooledStatement statement = new PooledStatement(argCount);
        statement.init(query, argCount);
        return statement;
    }

    // Once the pool holds more than 15 entries, drops the largest ones until 10 are left.
    private static void trimPool() {
        TreeMap<Integer, PooledStatement> map = POOL;
        if (map.size() > 15) {
            // With 16 entries, the 6 largest capacities are removed.
            int extra = map.size() - 10;

            Iterator<Integer> iterator = map.descendingKeySet().iterator();

            while(extra-- > 0) {
                iterator.next();
                iterator.remove();
            }
        }
    }

    @Override
    public String getSql() {
        return this.sql;
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        // A slot whose type is still 0 is skipped.
        for(int i = 1; i <= this.argCount; ++i) {
            switch (this.types[i]) {
                case 1:
                    statement.bindNull(i);
                    break;
                case 2:
                    statement.bindLong(i, this.longs[i]);
                    break;
                case 3:
                    statement.bindDouble(i, this.doubles[i]);
                    break;
                case 4:
                    statement.bindString(i, this.strings[i]);
                    break;
                case 5:
                    statement.bindBlob(i, this.blobs[i]);
            }
        }
    }

    @Override
    public void close() {
    }

    @Override
    public void bindDouble(int index, double value) {
        this.types[index] = 3;
        this.doubles[index] = value;
    }

    void init(String query, int argCount) {
        this.sql = query;
        this.argCount = argCount;
    }

    public void release() {
        TreeMap<Integer, PooledStatement> treeMap = POOL;
        synchronized(treeMap) {
            // An entry with the same capacity is replaced, so that earlier instance leaves the
            // pool.
            treeMap.put(this.capacity, this);
            // Runs while POOL is locked; trimPool takes no lock of its own.
            trimPool();
        }
    }

    @Override
    public void bindString(int index, String value) {
        this.types[index] = 4;
        this.strings[index] = value;
    }

    @Override
    public void bindLong(int index, long value) {
        this.types[index] = 2;
        this.longs[index] = value;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        this.types[index] = 5;
        this.blobs[index] = value;
    }

    @Override
    public void bindNull(int index) {
        this.types[index] = 1;
    }
}
