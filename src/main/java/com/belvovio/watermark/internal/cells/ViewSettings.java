package com.belvovio.watermark.internal.cells;

/**
 * The pane of a worksheet view (MS-XLSB BrtPane): the split positions, the top row and left
 * column of the lower right pane and the active pane.
 */
class ViewSettings {
    private int horizontalSplit;
    private int verticalSplit;
    private int topRow;
    private int leftColumn;
    private byte activePane;

    int getHorizontalSplit() {
        return horizontalSplit;
    }

    void setHorizontalSplit(int value) {
        this.horizontalSplit = value;
    }

    int getVerticalSplit() {
        return verticalSplit;
    }

    void setVerticalSplit(int value) {
        this.verticalSplit = value;
    }

    int getTopRow() {
        return topRow;
    }

    void setTopRow(int value) {
        this.topRow = value;
    }

    int getLeftColumn() {
        return leftColumn;
    }

    void setLeftColumn(int value) {
        this.leftColumn = value;
    }

    byte getActivePane() {
        return activePane;
    }

    void setActivePane(byte value) {
        this.activePane = value;
    }
}
