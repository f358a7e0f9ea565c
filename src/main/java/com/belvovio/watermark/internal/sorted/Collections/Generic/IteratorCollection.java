package com.belvovio.watermark.internal.sorted.Collections.Generic;

import java.util.Iterator;

/**
 * An iterator seen as the enumerator of a collection ({@link Collection2}).
 */
public class IteratorCollection<T> implements Collection2<T> {
    private final Iterator<T> iterator;

    public IteratorCollection(Iterator<T> iterator) {
        this.iterator = iterator;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public T next() {
        return iterator.next();
    }
}
