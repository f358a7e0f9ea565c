package com.belvovio.watermark.internal.cells;

/**
 * The differential formats of a workbook, by index.
 */
class DxfStyleList {
    private java.util.ArrayList<DxfStyle> items = new java.util.ArrayList<DxfStyle>();

    int getCount() {
        return items.size();
    }

    DxfStyle get(int index) {
        return items.get(index);
    }

    void add(DxfStyle style) {
        items.add(style);
    }
}
