package com.belvovio.watermark.internal.cells;

/**
 * A filter by the cells' conditional format icon: the icon set and the icon.
 */
class IconFilterData {
    private FilterColumn column;
    private int iconSetType;
    private int iconId;

    IconFilterData(FilterColumn column) {
        this.column = column;
    }

    FilterColumn getColumn() {
        return column;
    }

    int getIconSetType() {
        return iconSetType;
    }

    void setIconSetType(int value) {
        this.iconSetType = value;
    }

    int getIconId() {
        return iconId;
    }

    void setIconId(int value) {
        this.iconId = value;
    }
}
