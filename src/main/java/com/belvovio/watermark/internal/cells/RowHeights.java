package com.belvovio.watermark.internal.cells;

/**
 * The merged cell ranges of a worksheet (MS-XLSB BrtBeginMergeCells, BrtMergeCell).
 */
class RowHeights {
    private java.util.ArrayList<CellRange> ranges = new java.util.ArrayList<CellRange>();

    java.util.ArrayList<CellRange> getRanges() {
        return ranges;
    }

    void add(CellRange range) {
        ranges.add(range);
    }
}
