package com.belvovio.watermark.internal.cells;

/**
 * The ActiveX controls of a worksheet's drawing.
 */
class ControlList {
    private java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();

    int getCount() {
        return items.size();
    }

    void add(Object control) {
        items.add(control);
    }

    void remove(Object control) {
        items.remove(control);
    }

    /**
     * Drops every control.
     */
    void reset() {
        items.clear();
    }

    /**
     * Rows or columns were inserted; the controls' cell links move with them.
     */
    void adjustForInsert(int flag, int count) {
    }

    void adjustForDelete(int flag, int count) {
    }
}
