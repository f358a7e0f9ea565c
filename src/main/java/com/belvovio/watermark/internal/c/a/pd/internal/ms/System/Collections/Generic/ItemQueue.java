package com.belvovio.watermark.internal.c.a.pd.internal.ms.System.Collections.Generic;

import com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericList;

import java.util.ArrayDeque;

/**
 * A first-in, first-out queue of items (.NET Queue), filled from a list in its order.
 */
public class ItemQueue<T> {
    private final ArrayDeque<T> items = new ArrayDeque<T>();

    public ItemQueue(IGenericList<T> source) {
        for (T item : source) {
            items.addLast(item);
        }
    }

    /** Takes the item at the head (Dequeue); throws where the queue is empty. */
    public T next() {
        if (items.isEmpty()) {
            throw new IllegalStateException("Queue empty.");
        }
        return items.removeFirst();
    }

    public int size() {
        return items.size();
    }
}
