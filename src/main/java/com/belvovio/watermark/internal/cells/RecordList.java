package com.belvovio.watermark.internal.cells;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Records in their order: those of a sheet of a revision log, or those a record holds.
 */
class RecordList implements Iterable<BiffRecord> {
    private final ArrayList<BiffRecord> records = new ArrayList<BiffRecord>();

    void add(BiffRecord record) {
        records.add(record);
    }

    BiffRecord get(int index) {
        return records.get(index);
    }

    int getCount() {
        return records.size();
    }

    @Override
    public Iterator<BiffRecord> iterator() {
        return records.iterator();
    }
}
