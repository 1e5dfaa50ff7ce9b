// Stand-in for the engine's Array<T>: root of the Array names (f2.Array, utils.Array, com.badlogic.gdx.utils.Array).
package f2;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class a_2<T> implements Iterable<T> {
    /** size (read-only for callers; c and size are always equal) */
    public int c;
    /** size under its readable name */
    public int size;
    private Object[] items = new Object[16];

    private void setSize(int n) { c = n; size = n; }

    /** add(value) */
    public void c(T value) { add(value); }

    public void add(T value) {
        if (c == items.length) items = java.util.Arrays.copyOf(items, c * 2 + 1);
        items[c] = value;
        setSize(c + 1);
    }

    @SuppressWarnings("unchecked")
    public T get(int index) {
        if (index < 0 || index >= c) throw new IndexOutOfBoundsException("index " + index + ", size " + c);
        return (T) items[index];
    }

    public void clear() {
        java.util.Arrays.fill(items, 0, c, null);
        setSize(0);
    }

    private int indexOf(Object value, boolean identity) {
        for (int i = 0; i < c; i++)
            if (identity ? items[i] == value : java.util.Objects.equals(items[i], value)) return i;
        return -1;
    }

    /** removeValue(value, identity): true when found and removed */
    public boolean p(T value, boolean identity) {
        int i = indexOf(value, identity);
        if (i < 0) return false;
        removeIndex(i);
        return true;
    }

    /** contains(value, identity) */
    public boolean h(T value, boolean identity) { return indexOf(value, identity) >= 0; }

    @SuppressWarnings("unchecked")
    public T removeIndex(int index) {
        if (index < 0 || index >= c) throw new IndexOutOfBoundsException("index " + index + ", size " + c);
        T v = (T) items[index];
        System.arraycopy(items, index + 1, items, index, c - index - 1);
        items[c - 1] = null;
        setSize(c - 1);
        return v;
    }

    /** Index-based, not fail-fast: each call gives a fresh iterator, so nested loops work. */
    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            int i;
            public boolean hasNext() { return i < c; }
            @SuppressWarnings("unchecked")
            public T next() {
                if (i >= c) throw new NoSuchElementException();
                return (T) items[i++];
            }
            public void remove() { removeIndex(--i); }
        };
    }
}
