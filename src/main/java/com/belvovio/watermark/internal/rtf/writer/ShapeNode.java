package com.belvovio.watermark.internal.rtf.writer;

public class ShapeNode {
    private Object shapeProperties;
    private Object typeConverter;

    public Object getShapeProperties() {
        return shapeProperties;
    }

    public Object getTypeConverter() {
        return typeConverter;
    }
}
