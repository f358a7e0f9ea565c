package com.belvovio.watermark.internal.rtf.writer;

/**
 * The DrawingML model of a picture (ECMA-376 part 1, 20.2.2.5 pic:pic): its preset geometry, its
 * picture fill (blipFill, with the crop of its source rectangle) and its non-visual properties
 * (the id and name of nvPicPr, its shape fill).
 */
final class DmlPicture extends ChartShapeBase {
    private ShapeType geometry;
    private BlipFill pictureFill;
    private ShapeProperties nonVisualProperties;

    /** The preset geometry of the picture (a:prstGeom prst). */
    ShapeType getGeometry() {
        return geometry;
    }

    void setGeometry(ShapeType value) {
        geometry = value;
    }

    BlipFill getPictureFill() {
        return pictureFill;
    }

    void setPictureFill(BlipFill value) {
        pictureFill = value;
    }

    ShapeProperties getNonVisualProperties() {
        return nonVisualProperties;
    }

    void setNonVisualProperties(ShapeProperties value) {
        nonVisualProperties = value;
    }
}
