package com.belvovio.watermark.internal.shared.toolkit.core.runtime.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The keys of a dictionary as they stood when taken, in the dictionary's order.
 */
public class KeyCollection<T> implements Iterable<T> {
    private final List<T> keys;

    public KeyCollection(Collection<T> keys) {
        this.keys = new ArrayList<T>(keys);
    }

    public int size() {
        return keys.size();
    }

    @Override
    public Iterator<T> iterator() {
        return keys.iterator();
    }
}
