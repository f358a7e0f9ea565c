package com.belvovio.watermark.internal.cells;

/**
 * The defined names of a workbook.
 */
class NamedRangeList {
    private java.util.ArrayList<NamedRange> items = new java.util.ArrayList<NamedRange>();

    void add(NamedRange range) {
        items.add(range);
    }

    /**
     * The name of that text (compared as Excel compares names, ignoring case) local to the sheet,
     * or null.
     */
    NamedRange find(String name, int sheetIndex) {
        for (NamedRange range : items) {
            if (range.getSheetIndex() == sheetIndex && range.getName().equalsIgnoreCase(name)) {
                return range;
            }
        }
        return null;
    }
}
