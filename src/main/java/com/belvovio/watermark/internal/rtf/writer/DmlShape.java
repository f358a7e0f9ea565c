package com.belvovio.watermark.internal.rtf.writer;

/**
 * The DrawingML model of a shape (ECMA-376 part 1, 20.1.2.2.33 sp; wps:wsp): its kind, its shape
 * properties (spPr: fill, outline, effects; null where it gives none) and the line provider that
 * reads its outline for the shape's line format.
 */
class DmlShape extends ChartShapeBase {
    private ShapeStyle shapeProperties;
    private ShapeTypeConverter typeConverter;

    DmlShape(int kind) {
        setShapeKind(kind);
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
