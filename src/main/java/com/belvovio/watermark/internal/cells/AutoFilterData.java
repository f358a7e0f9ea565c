package com.belvovio.watermark.internal.cells;

/**
 * The autofilter of a worksheet: its name range, its area and its filter columns.
 */
class AutoFilterData {
    java.util.ArrayList<FilterColumn> columns = new java.util.ArrayList<FilterColumn>();
    private NamedRange range;
    private CellRange area;

    NamedRange getRange() {
        return range;
    }

    void setRange(NamedRange value) {
        this.range = value;
    }

    CellRange getArea() {
        return area;
    }

    void setArea(int startRow, int endRow, int startColumn, int endColumn) {
        area = CellRange.create(startRow, startColumn, endRow, endColumn);
    }
}
