/*
 * Holds the settings of one worksheet column as plain fields. Nothing is checked or derived: each
 * setter stores its value as given and each getter returns it.
 */
package com.belvovio.watermark.internal.cells;

/**
 * A column of a worksheet (MS-XLSB BrtColInfo): its index, style, width in characters, hidden,
 * outline level and collapsed.
 */
class ColumnInfo {
    /**
     * Fixed by the constructor but changeable through setIndex. ColumnCollection gives -1 to the
     * column that stands for the columns after the last one given.
     */
    private int index;
    private int styleId;
    /**
     * Starts at 0. ColumnCollection.get sets it to the collection's default width when it adds a
     * column.
     */
    private double width;
    private boolean hidden;
    private byte outlineLevel;
    private boolean collapsed;

    ColumnInfo(int index) {
        this.index = index;
    }

    int getIndex() {
        return index;
    }

    void setIndex(int value) {
        this.index = value;
    }

    int getStyleId() {
        return styleId;
    }

    void setStyleId(int value) {
        this.styleId = value;
    }

    double getWidth() {
        return width;
    }

    void setWidth(double value) {
        this.width = value;
    }

    boolean isHidden() {
        return hidden;
    }

    void setHidden(boolean value) {
        this.hidden = value;
    }

    byte getOutlineLevel() {
        return outlineLevel;
    }

    void setOutlineLevel(byte value) {
        this.outlineLevel = value;
    }

    boolean isCollapsed() {
        return collapsed;
    }

    void setCollapsed(boolean value) {
        this.collapsed = value;
    }
}
