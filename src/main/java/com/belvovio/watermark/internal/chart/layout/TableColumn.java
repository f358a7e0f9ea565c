package com.belvovio.watermark.internal.chart.layout;

/**
 * A column of a table's grid (a:gridCol, ECMA-376 Part 1, 21.1.3.2): its width (the w attribute,
 * in points here) and, as the grid lays it out, its position and index.
 */
final class TableColumn implements ColumnInfo {
    private final TableColumns owner;
    private double width;
    double offset;
    int index = -1;

    TableColumn(TableColumns owner, double width) {
        this.owner = owner;
        this.width = width;
    }

    /** The columns of the grid the column belongs to. */
    TableColumns getCells() {
        return owner;
    }

    double getWidth() {
        return width;
    }

    /** A new width moves the columns after it, so the table is laid out again. */
    void setWidth(double value) {
        if (width != value) {
            width = value;
            owner.invalidate();
        }
    }

    /** The distance of the column's left edge from the table's. */
    double getOffset() {
        owner.updateOffsets();
        return offset;
    }

    /** The column's position in the grid, counted from 0. */
    int getIndex() {
        owner.updateOffsets();
        return index;
    }

    /** The cell of the column in the row of that index. */
    CellBase getCellBase(int row) {
        return owner.getGrid().getRow(row).getCellBase(getIndex());
    }

    /** The cell of the column in the row of that index. */
    TableCell getCell(int row) {
        return (TableCell) getCellBase(row);
    }
}
