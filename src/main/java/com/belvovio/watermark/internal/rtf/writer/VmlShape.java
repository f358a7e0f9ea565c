package com.belvovio.watermark.internal.rtf.writer;

public class VmlShape {
    private com.belvovio.watermark.internal.rtf.writer.Bounds bounds;
    private com.belvovio.watermark.internal.rtf.writer.Shape shape;
    private Object object;
    private com.belvovio.watermark.internal.rtf.writer.ShapeBase shapeBase;

    public VmlShape(Object object) {
        this.object = object;
    }

    public VmlShape(com.belvovio.watermark.internal.rtf.writer.ShapeBase shapeBase) {
        this.shapeBase = shapeBase;
    }

    public com.belvovio.watermark.internal.rtf.writer.Bounds getBounds() {
        return bounds;
    }

    public com.belvovio.watermark.internal.rtf.writer.Shape getShape() {
        return shape;
    }
}
