package com.belvovio.watermark.internal.sorted.Collections.Generic;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over a list taken as it stands when the iterator is made: hasNext, next, and reset to
 * the start.
 */
public class GenericIterator<T> implements GenericEnumerator<T> {
    private final java.util.List<T> items;
    private int index;

    public GenericIterator(java.util.List<T> items) {
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return index < items.size();
    }

    @Override
    public T next() {
        if (index >= items.size()) {
            throw new NoSuchElementException();
        }
        return items.get(index++);
    }

    @Override
    public void reset() {
        index = 0;
    }

    @Override
    public void dispose() {
    }
}
