package com.belvovio.watermark.internal.c.a.pd.internal.common;

import java.util.Iterator;
import java.util.List;

/**
 * The items of a list, walked in order.
 */
public class ListEnumerable<T> implements Iterable<T> {
    private final List<T> items;

    public ListEnumerable(List<T> items) {
        this.items = items;
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
