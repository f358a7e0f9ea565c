package com.belvovio.watermark.internal.cells;

/**
 * The rows whose shared items a cache maps.
 */
class RowEntryList {
    private java.util.ArrayList<RowEntry> rows = new java.util.ArrayList<RowEntry>();

    int getCount() {
        return rows.size();
    }

    RowEntry get(int index) {
        return rows.get(index);
    }

    void add(RowEntry row) {
        rows.add(row);
    }
}
