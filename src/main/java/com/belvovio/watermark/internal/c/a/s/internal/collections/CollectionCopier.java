package com.belvovio.watermark.internal.c.a.s.internal.collections;

import com.belvovio.watermark.internal.lookup.Collections.List2;
import com.belvovio.watermark.internal.lookup.Collections.SyncCollection;

/**
 * Simple utility for adding all items from a collection to another one.
 */
public final class CollectionCopier {

    /**
     * Copies all items from one collection to the other collection.
     *
     * @param anotherCollection Collection where a set of items is added.
     * @param anotherCopiedCollection Collection to be copied. Its items should be added to the first collection.
     */
    public static void copyItems(List2 anotherCollection, SyncCollection anotherCopiedCollection) {
        // Appends in the source's iteration order. The target is not cleared first, and duplicates
        // are not filtered out.
        for (Object item : anotherCopiedCollection) {
            anotherCollection.addItem(item);
        }
    }
}
