package com.belvovio.watermark.internal.core.imaging.engine.impl.tiling;

import com.belvovio.watermark.internal.c.a.i.t.tiling.ItemPredicate;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks the items of an array that pass a test (.NET Array.FindAll).
 */
public final class ArrayFilter {
    private ArrayFilter() {
    }

    /** The items that match, in their order, as an array of the given type. */
    @SuppressWarnings("unchecked")
    public static <T> T[] filter(T[] items, ItemPredicate predicate, Class<T> type) {
        List<T> matches = new ArrayList<T>();
        for (T item : items) {
            if (predicate.matches(item)) {
                matches.add(item);
            }
        }
        return matches.toArray((T[]) Array.newInstance(type, matches.size()));
    }
}
