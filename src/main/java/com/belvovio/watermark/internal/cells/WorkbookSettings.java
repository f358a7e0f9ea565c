package com.belvovio.watermark.internal.cells;

/**
 * The settings of a workbook: whether its dates count from 1904, its shared strings, differential
 * formats, defined names, the texts it shows for its own items and the width of its font's
 * widest digit in pixels.
 */
class WorkbookSettings {
    private boolean date1904;
    final StyleCache styles = new StyleCache();
    private final DxfStyleList dxfStyles = new DxfStyleList();
    private final NamedRangeList names = new NamedRangeList();
    private int maxDigitWidth = 7;
    private final GlobalizationSettings globalizationSettings = new GlobalizationSettings();

    boolean getDate1904() {
        return date1904;
    }

    void setDate1904(boolean value) {
        date1904 = value;
    }

    GlobalizationSettings getGlobalizationSettings() {
        return globalizationSettings;
    }

    DxfStyleList getDxfStyles() {
        return dxfStyles;
    }

    NamedRangeList getNames() {
        return names;
    }

    /**
     * The width of the widest digit of the default font in pixels (7 for Calibri 11, as in
     * ECMA-376 Part 1, 18.3.1.13).
     */
    int getMaxDigitWidth() {
        return maxDigitWidth;
    }

    void setMaxDigitWidth(int value) {
        maxDigitWidth = value;
    }
}
