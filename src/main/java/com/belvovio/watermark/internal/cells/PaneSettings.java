package com.belvovio.watermark.internal.cells;

/**
 * The selections of a worksheet view, one for each pane.
 */
class PaneSettings extends java.util.ArrayList<PaneInfo> {
    private DefaultTypeList sheet;

    PaneSettings(DefaultTypeList sheet) {
        this.sheet = sheet;
    }

    DefaultTypeList getSheet() {
        return sheet;
    }
}
