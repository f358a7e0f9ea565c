/*
 * Keeps a workbook's PivotTable caches in the order they are added, beside the worksheet list
 * passed in; get takes a zero-based index into that order and throws when it is out of range.
 */
package com.belvovio.watermark.internal.cells;

/**
 * The PivotTable caches of a workbook, and its worksheets.
 */
class PivotCacheCollection {
    DrawingContextList worksheets;
    private java.util.ArrayList<PivotCacheBase> caches = new java.util.ArrayList<PivotCacheBase>();

    PivotCacheCollection(DrawingContextList worksheets) {
        this.worksheets = worksheets;
    }

    int getCount() {
        return caches.size();
    }

    PivotCacheBase get(int index) {
        return caches.get(index);
    }

    void add(PivotCacheBase cache) {
        caches.add(cache);
    }
}
