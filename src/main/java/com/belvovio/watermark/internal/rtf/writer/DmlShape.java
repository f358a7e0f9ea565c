package com.belvovio.watermark.internal.rtf.writer;

/**
 * The DrawingML model of a shape (ECMA-376 part 1, 20.1.2.2.33 sp; wps:wsp): its kind, its shape
 * properties (spPr: fill, outline, effects; null where it gives none) and the line provider that
 * reads its outline for the shape's line format.
 */
class DmlShape extends ChartShapeBase {
    private ShapeStyle shapeProperties;
    private ShapeTypeConverter typeConverter;

    private ShapeType type;
    private ShapeGeometry geometry;
    private ShapeProperties properties;

    DmlShape(int kind) {
        setShapeKind(kind);
    }

    /** A shape (wps:wsp, kind 8). */
    DmlShape() {
        this(8);
    }

    /** The preset geometry of the shape (a:prstGeom prst), or null. */
    ShapeType getType() {
        return type;
    }

    void setType(ShapeType value) {
        type = value;
    }

    ShapeGeometry getGeometry() {
        return geometry;
    }

    void setGeometry(ShapeGeometry value) {
        geometry = value;
    }

    /** The non-visual properties and fill the shape is given (its id and name, its fill). */
    ShapeProperties getProperties() {
        return properties;
    }

    void setProperties(ShapeProperties value) {
        properties = value;
    }

    ShapeStyle getShapeProperties() {
        return shapeProperties;
    }

    void setShapeProperties(ShapeStyle value) {
        shapeProperties = value;
    }

    ShapeTypeConverter getTypeConverter() {
        if (typeConverter == null) {
            typeConverter = new ShapeTypeConverter(this);
        }
        return typeConverter;
    }

    private DmlTiming timing;
    private ShapeBody body;

    /** The preset geometry of the shape (see setType). */
    void setGeometry(ShapeType value) {
        setType(value);
    }

    DmlTiming getTiming() {
        return timing;
    }

    void setTiming(DmlTiming value) {
        timing = value;
    }

    /** The text body properties of the shape (wps:bodyPr). */
    ShapeBody getBody() {
        return body;
    }

    void setBody(ShapeBody value) {
        body = value;
    }

    /** The non-visual properties of the shape (see getProperties), made where it has none. */
    ShapeProperties getNonVisualProperties() {
        if (getProperties() == null) {
            setProperties(new ShapeProperties());
        }
        return getProperties();
    }

    /** The shape's extensions (a:extLst), as its extensions (see getExtensions). */
    com.belvovio.watermark.internal.util.ExtensionList getExtensionList() {
        return getExtensions() instanceof com.belvovio.watermark.internal.util.ExtensionList
                ? (com.belvovio.watermark.internal.util.ExtensionList) getExtensions() : null;
    }

    void setExtensionList(com.belvovio.watermark.internal.util.ExtensionList value) {
        setExtensions(value);
    }

    private ImageFill imageFill;
    private double width;
    private double height;

    /** Fills the shape with its own image (a:blipFill), as a picture made of a VML image is. */
    void setFill(ImageFill value) {
        imageFill = value;
    }

    /** The image fill the shape takes its own image with, or null. */
    ImageFill getImageFill() {
        return imageFill;
    }

    /** The width of the drawing's extent in points; with keepAspect the height follows at the same ratio. */
    void setWidth(double value, boolean keepAspect) {
        if (keepAspect && width > 0) {
            height = height * value / width;
        }
        width = value;
    }

    /** The height of the drawing's extent in points; with keepAspect the width follows at the same ratio. */
    void setHeight(double value, boolean keepAspect) {
        if (keepAspect && height > 0) {
            width = width * value / height;
        }
        height = value;
    }

    double getWidth() {
        return width;
    }

    double getHeight() {
        return height;
    }
}
