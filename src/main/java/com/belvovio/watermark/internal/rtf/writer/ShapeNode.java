package com.belvovio.watermark.internal.rtf.writer;

public class ShapeNode {
    private Object shapeProperties;
    private com.belvovio.watermark.internal.rtf.writer.ShapeTypeConverter typeConverter;

    public Object getShapeProperties() {
        return shapeProperties;
    }

    public com.belvovio.watermark.internal.rtf.writer.ShapeTypeConverter getTypeConverter() {
        return typeConverter;
    }
}
