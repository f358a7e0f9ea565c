package com.belvovio.watermark.internal.cells;

/**
 * A sparkline of a group: the cell it is drawn in and the formula of its data range.
 */
class SeriesEntry {
    byte[] formula;
    private int row;
    private int column;
    private java.util.ArrayList<SeriesEntry> owner;

    SeriesEntry(java.util.ArrayList<SeriesEntry> owner) {
        this.owner = owner;
    }

    int getRow() {
        return row;
    }

    void setRow(int value) {
        this.row = value;
    }

    int getColumn() {
        return column;
    }

    void setColumn(int value) {
        this.column = value;
    }

    java.util.ArrayList<SeriesEntry> getOwner() {
        return owner;
    }
}
