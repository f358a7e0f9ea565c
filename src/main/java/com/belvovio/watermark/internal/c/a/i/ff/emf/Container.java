/*
 * Collects metafile records in the order they are added and returns them in that order when
 * iterated; duplicates and nulls are kept as given.
 */
package com.belvovio.watermark.internal.c.a.i.ff.emf;

import com.belvovio.watermark.internal.metafile.records.EmfRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The records of a metafile in stream order. */
public class Container implements Iterable<EmfRecord> {
    private final List<EmfRecord> records = new ArrayList<EmfRecord>();

    public void add(EmfRecord record) {
        records.add(record);
    }

    public int size() {
        return records.size();
    }

    @Override
    public Iterator<EmfRecord> iterator() {
        // This is the list's own iterator, so adding records while iterating fails fast with a
        // concurrent modification error.
        return records.iterator();
    }
}
