/*
 * Groups a worksheet's cell storage: one CellRows for rows and cells, one ColumnCollection and one
 * RowHeights, made with the table and never replaced, plus the default row height and the two
 * outline maxima, which callers set.
 */
package com.belvovio.watermark.internal.cells;

/**
 * The cells of a worksheet: rows and cells, columns, hidden ranges, the default row height and the
 * highest outline levels.
 */
class CellsTable {
    /**
     * The getters hand out these same objects, so changes made through them change this table.
     */
    private CellRows rows = new CellRows();
    private ColumnCollection columns = new ColumnCollection();
    private RowHeights rowHeights = new RowHeights();
    private int defaultRowHeight;
    /**
     * Both outline levels are only stored here; nothing in this class raises them as rows or
     * columns are added, so callers keep them current.
     */
    private byte maxRowOutlineLevel;
    private byte maxColumnOutlineLevel;

    CellRows getRows() {
        return rows;
    }

    ColumnCollection getColumns() {
        return columns;
    }

    RowHeights getRowHeights() {
        return rowHeights;
    }

    int getDefaultRowHeight() {
        return defaultRowHeight;
    }

    void setDefaultRowHeight(int value) {
        this.defaultRowHeight = value;
    }

    byte getMaxRowOutlineLevel() {
        return maxRowOutlineLevel;
    }

    void setMaxRowOutlineLevel(byte value) {
        this.maxRowOutlineLevel = value;
    }

    byte getMaxColumnOutlineLevel() {
        return maxColumnOutlineLevel;
    }

    void setMaxColumnOutlineLevel(byte value) {
        this.maxColumnOutlineLevel = value;
    }
}
