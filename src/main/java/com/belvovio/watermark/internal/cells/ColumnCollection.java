package com.belvovio.watermark.internal.cells;

/**
 * The columns of a worksheet by index, and the column that stands for all the columns after
 * the last one given.
 */
class ColumnCollection {
    private java.util.TreeMap<Integer, ColumnInfo> columns = new java.util.TreeMap<Integer, ColumnInfo>();
    private ColumnInfo defaultColumn = new ColumnInfo(-1);
    private double defaultWidth = 8.43;

    ColumnInfo getDefaultColumn() {
        return defaultColumn;
    }

    double getDefaultWidth() {
        return defaultWidth;
    }

    void setDefaultWidth(double value) {
        this.defaultWidth = value;
    }

    /**
     * The column at that index; a column not yet given is added.
     */
    ColumnInfo get(int index) {
        ColumnInfo column = columns.get(index);
        if (column == null) {
            column = new ColumnInfo(index);
            column.setWidth(defaultWidth);
            columns.put(index, column);
        }
        return column;
    }

    int getCount() {
        return columns.size();
    }
}
