/*
 * Steps through a list front to back by index; the size is read on each call, so items appended to
 * the list meanwhile are still returned.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.nodes;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * The items of a list in order, one at a time.
 */
public class ListSource<T> implements Iterator<T> {
    private final List<T> items;
    /**
     * Index of the next item to hand out, counting up from 0.
     */
    private int index;

    public ListSource(List<T> items) {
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
}
