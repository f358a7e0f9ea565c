/*
 * Holds a hyperlink's cells as a starting row and column with row and column counts, fixed once
 * built, plus an address and screen tip that can be changed later. The screen tip stays null until
 * set, and nothing here checks the counts or the address.
 */
package com.belvovio.watermark.internal.cells;

/**
 * A hyperlink of a worksheet: the cells it covers, its address and its screen tip.
 */
class Hyperlink {
    private int row;
    private int column;
    private int rowCount;
    private int columnCount;
    private String address;
    private String screenTip;

    Hyperlink(int row, int column, int rowCount, int columnCount, String address) {
        this.row = row;
        this.column = column;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.address = address;
    }

    int getRow() {
        return row;
    }

    int getColumn() {
        return column;
    }

    int getRowCount() {
        return rowCount;
    }

    int getColumnCount() {
        return columnCount;
    }

    String getAddress() {
        return address;
    }

    void setAddress(String value) {
        this.address = value;
    }

    String getScreenTip() {
        return screenTip;
    }

    void setScreenTip(String value) {
        this.screenTip = value;
    }
}
