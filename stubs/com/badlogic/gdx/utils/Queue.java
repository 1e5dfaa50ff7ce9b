// Stand-in for the engine's Queue<T> (FIFO); field e = size.
package com.badlogic.gdx.utils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

public class Queue<T> implements Iterable<T> {
    /** size */
    public int size;
    private final ArrayDeque<T> items = new ArrayDeque<>();

    public void addLast(T value) { items.addLast(value); size = items.size(); }
    public T first() {
        if (items.isEmpty()) throw new IllegalStateException("Queue is empty.");
        return items.peekFirst();
    }
    public T removeFirst() {
        if (items.isEmpty()) throw new IllegalStateException("Queue is empty.");
        T v = items.removeFirst(); size = items.size(); return v;
    }
    public boolean isEmpty() { return items.isEmpty(); }
    public void clear() { items.clear(); size = 0; }

    /** Iterates a snapshot, so the queue may change during the loop. */
    @Override public Iterator<T> iterator() { return new ArrayList<>(items).iterator(); }
}
