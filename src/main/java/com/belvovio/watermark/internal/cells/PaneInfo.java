package com.belvovio.watermark.internal.cells;

/**
 * The selection of a pane (MS-XLSB BrtSel): the pane, the active cell, its index in the
 * selection and the selected ranges.
 */
class PaneInfo {
    private int pane;
    private int activeRow;
    private int activeColumn;
    private int activeCellIndex;
    private java.util.ArrayList ranges;

    PaneInfo(int pane) {
        this.pane = pane;
    }

    int getPane() {
        return pane;
    }

    int getActiveRow() {
        return activeRow;
    }

    void setActiveRow(int value) {
        this.activeRow = value;
    }

    int getActiveColumn() {
        return activeColumn;
    }

    void setActiveColumn(int value) {
        this.activeColumn = value;
    }

    int getActiveCellIndex() {
        return activeCellIndex;
    }

    void setActiveCellIndex(int value) {
        this.activeCellIndex = value;
    }

    java.util.ArrayList getRanges() {
        return ranges;
    }

    void setRanges(java.util.ArrayList value) {
        this.ranges = value;
    }
}
