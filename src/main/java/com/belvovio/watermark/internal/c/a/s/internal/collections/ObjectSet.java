/*
 * SyncCollection contract that adds item insertion and a membership test; DefaultObjectSet
 * implements it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.collections;

import com.belvovio.watermark.internal.lookup.Collections.SyncCollection;

public interface ObjectSet extends SyncCollection {
    void add(Object item);

    boolean contains(Object item);
}
