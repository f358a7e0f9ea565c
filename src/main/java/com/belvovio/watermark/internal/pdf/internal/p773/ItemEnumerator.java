/*
 * Forwards hasNext and next to the wrapped iterator unchanged, so items come back in its order and
 * sharing its state.
 */
package com.belvovio.watermark.internal.pdf.internal.p773;

import java.util.Iterator;

/**
 * Walks the items of a list in order.
 */
public final class ItemEnumerator<T> implements Iterator<T> {
    private final Iterator<T> items;

    public ItemEnumerator(Iterator<T> items) {
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return items.hasNext();
    }

    /**
     * No remove override, so Iterator's default remove throws UnsupportedOperationException.
     */
    @Override
    public T next() {
        return items.next();
    }
}
