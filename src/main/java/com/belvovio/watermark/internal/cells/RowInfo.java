/*
 * Holds the header values of one worksheet row as plain fields. The constructor fixes the index,
 * and every other value starts at zero or false until its setter is called; each getter then
 * returns it unchanged.
 */
package com.belvovio.watermark.internal.cells;

/**
 * A row of a worksheet (MS-XLSB BrtRowHdr): its index, height in twips, outline level, flags and
 * style.
 */
class RowInfo {
    private int index;
    private int height;
    private byte outlineLevel;
    private boolean collapsed;
    private boolean hidden;
    private boolean heightMatched;
    private boolean hasStyle;
    /**
     * Kept apart from hasStyle: setStyleId does not set that flag, so a caller sets both.
     */
    private int styleId;

    RowInfo(int index) {
        this.index = index;
    }

    int getIndex() {
        return index;
    }

    int getHeight() {
        return height;
    }

    void setHeight(int value) {
        this.height = value;
    }

    byte getOutlineLevel() {
        return outlineLevel;
    }

    /**
     * Stores any byte as given; no range is checked here.
     */
    void setOutlineLevel(byte value) {
        this.outlineLevel = value;
    }

    boolean isCollapsed() {
        return collapsed;
    }

    void setCollapsed(boolean value) {
        this.collapsed = value;
    }

    boolean isHidden() {
        return hidden;
    }

    void setHidden(boolean value) {
        this.hidden = value;
    }

    boolean isHeightMatched() {
        return heightMatched;
    }

    void setHeightMatched(boolean value) {
        this.heightMatched = value;
    }

    boolean hasStyle() {
        return hasStyle;
    }

    void setHasStyle(boolean value) {
        this.hasStyle = value;
    }

    int getStyleId() {
        return styleId;
    }

    void setStyleId(int value) {
        this.styleId = value;
    }
}
