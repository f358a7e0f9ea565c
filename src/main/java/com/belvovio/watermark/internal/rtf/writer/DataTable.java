/*
 * Holds a chart data table's display settings: four flags, each false until set, and its shape and
 * text properties, which are created with the table and handed out for callers to fill in place.
 */
package com.belvovio.watermark.internal.rtf.writer;

/**
 * The data table of a chart (ECMA-376 part 1, 21.2.2.54 dTable).
 */
class DataTable {

    private boolean showHorizontalBorder;

    boolean isShowHorizontalBorder() {
        return showHorizontalBorder;
    }

    void setShowHorizontalBorder(boolean value) {
        showHorizontalBorder = value;
    }

    private boolean showKeys;

    boolean isShowKeys() {
        return showKeys;
    }

    void setShowKeys(boolean value) {
        showKeys = value;
    }

    private boolean showOutline;

    boolean isShowOutline() {
        return showOutline;
    }

    void setShowOutline(boolean value) {
        showOutline = value;
    }

    private boolean showVerticalBorder;

    boolean isShowVerticalBorder() {
        return showVerticalBorder;
    }

    void setShowVerticalBorder(boolean value) {
        showVerticalBorder = value;
    }

    /**
     * Final and built once, so every call to getShapeProperties returns the same object, and
     * changes made through it stay with this table.
     */
    private final ShapeStyle shapeProperties = new ShapeStyle();

    /** The element's shape properties (c:spPr). */
    ShapeStyle getShapeProperties() {
        return shapeProperties;
    }

    private final TextProperties textProperties = new TextProperties();

    /** The element's text properties (c:txPr). */
    TextProperties getTextProperties() {
        return textProperties;
    }
}
