package com.belvovio.watermark.internal.rtf.writer;

/**
 * A format of a pivot chart's data (ECMA-376 part 1, 21.2.2.142 pivotFmt).
 */
class PivotFormat {

    private DataLabel dataLabel;

    DataLabel getDataLabel() {
        return dataLabel;
    }

    void setDataLabel(DataLabel value) {
        dataLabel = value;
    }

    private OfficeElement extensionList;

    OfficeElement getExtensionList() {
        return extensionList;
    }

    void setExtensionList(OfficeElement value) {
        extensionList = value;
    }

    private int index;

    int getIndex() {
        return index;
    }

    void setIndex(int value) {
        index = value;
    }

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

    private final Marker marker = new Marker();

    /** The marker of the format (c:marker). */
    Marker getMarker() {
        return marker;
    }
}
