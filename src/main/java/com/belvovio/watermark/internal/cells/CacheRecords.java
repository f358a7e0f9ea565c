package com.belvovio.watermark.internal.cells;

/**
 * The records of a PivotTable cache (ECMA-376 pivotCacheRecords): one array a row, a value or an
 * item index for each field, and which columns are read.
 */
class CacheRecords {
    PivotCacheBase cache;
    java.util.ArrayList<Object[]> rows;
    boolean[] loadedColumns;

    CacheRecords(PivotCacheBase cache, int rowCount, int columnCount) {
        this.cache = cache;
        this.rows = new java.util.ArrayList<Object[]>(rowCount);
        for (int i = 0; i < rowCount; i++) {
            rows.add(new Object[columnCount]);
        }
        this.loadedColumns = new boolean[columnCount];
    }
}
