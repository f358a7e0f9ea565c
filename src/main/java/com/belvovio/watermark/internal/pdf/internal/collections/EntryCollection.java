package com.belvovio.watermark.internal.pdf.internal.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The entries of a map, in the order they were put.
 */
public class EntryCollection<T> implements Iterable<T> {
    private final List<T> entries;

    public EntryCollection(Collection<T> entries) {
        this.entries = new ArrayList<T>(entries);
    }

    public int size() {
        return entries.size();
    }

    @Override
    public Iterator<T> iterator() {
        return entries.iterator();
    }
}
