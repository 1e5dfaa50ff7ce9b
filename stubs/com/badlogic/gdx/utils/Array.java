// Stand-in for the engine's Array<T>.
package com.badlogic.gdx.utils;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class Array<T> implements Iterable<T> {
    /** Read-only for callers. */
    public int size;
    private Object[] items = new Object[16];

    public void add(T value) {
        if (size == items.length) items = java.util.Arrays.copyOf(items, size * 2 + 1);
        items[size] = value;
        size++;
    }

    @SuppressWarnings("unchecked")
    public T get(int index) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        return (T) items[index];
    }

    public void clear() {
        java.util.Arrays.fill(items, 0, size, null);
        size = 0;
    }

    private int indexOf(Object value, boolean identity) {
        for (int i = 0; i < size; i++)
            if (identity ? items[i] == value : java.util.Objects.equals(items[i], value)) return i;
        return -1;
    }

    /** True when found and removed. */
    public boolean removeValue(T value, boolean identity) {
        int i = indexOf(value, identity);
        if (i < 0) return false;
        removeIndex(i);
        return true;
    }

    public boolean contains(T value, boolean identity) { return indexOf(value, identity) >= 0; }

    @SuppressWarnings("unchecked")
    public T removeIndex(int index) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        T v = (T) items[index];
        System.arraycopy(items, index + 1, items, index, size - index - 1);
        items[size - 1] = null;
        size--;
        return v;
    }

    /** Index-based, not fail-fast: each call gives a fresh iterator, so nested loops work. */
    @Override
    public Iterator<T> iterator() {
        // libGDX's Array reuses cached iterators by default and can throw when loops over one
        // array are nested.
        return new Iterator<T>() {
            int i;
            public boolean hasNext() { return i < size; }
            @SuppressWarnings("unchecked")
            public T next() {
                if (i >= size) throw new NoSuchElementException();
                return (T) items[i++];
            }
            public void remove() { removeIndex(--i); }
        };
    }
}
