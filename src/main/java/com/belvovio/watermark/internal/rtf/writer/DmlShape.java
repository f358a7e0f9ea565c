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
}
