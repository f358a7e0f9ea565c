package com.belvovio.watermark.internal.rtf.writer;

/**
 * An axis of a chart (ECMA-376 part 1, 21.2.2.25 catAx and the other axes) as the element reader
 * reads its shape properties, picture options and thickness.
 */
class CategoryAxis {

    private OfficeElement extensionList;

    OfficeElement getExtensionList() {
        return extensionList;
    }

    void setExtensionList(OfficeElement value) {
        extensionList = value;
    }

    private PictureOptions pictureOptions;

    PictureOptions getPictureOptions() {
        return pictureOptions;
    }

    void setPictureOptions(PictureOptions value) {
        pictureOptions = value;
    }

    private int thickness;

    int getThickness() {
        return thickness;
    }

    void setThickness(int value) {
        thickness = value;
    }

    private final ShapeStyle shapeProperties = new ShapeStyle();

    /** The element's shape properties (c:spPr). */
    ShapeStyle getShapeProperties() {
        return shapeProperties;
    }
}
