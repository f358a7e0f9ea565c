package com.belvovio.watermark.internal.cells;

/**
 * A filter by the cells' fill or font colour: the differential format that gives the colour.
 */
class ColorFilterData {
    private FilterColumn column;
    private boolean filterByFillColor;
    private int dxfId;

    ColorFilterData(FilterColumn column) {
        this.column = column;
    }

    FilterColumn getColumn() {
        return column;
    }

    boolean isFilterByFillColor() {
        return filterByFillColor;
    }

    void setFilterByFillColor(boolean value) {
        this.filterByFillColor = value;
    }

    int getDxfId() {
        return dxfId;
    }

    void setDxfId(int value) {
        this.dxfId = value;
    }
}
