package com.belvovio.watermark.internal.cells;

/**
 * The settings of a workbook: whether its dates count from 1904.
 */
class WorkbookSettings {
    private boolean date1904;

    boolean getDate1904() {
        return date1904;
    }

    void setDate1904(boolean value) {
        date1904 = value;
    }
}
