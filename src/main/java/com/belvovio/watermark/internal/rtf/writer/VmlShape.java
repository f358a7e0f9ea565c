package com.belvovio.watermark.internal.rtf.writer;

public class VmlShape {
    private com.belvovio.watermark.internal.rtf.writer.Bounds bounds;
    private com.belvovio.watermark.internal.rtf.writer.Shape shape;

    public VmlShape(Object p0) {
    }

    public VmlShape(com.belvovio.watermark.internal.rtf.writer.ShapeBase p0) {
    }

    public com.belvovio.watermark.internal.rtf.writer.Bounds getBounds() {
        return bounds;
    }

    public com.belvovio.watermark.internal.rtf.writer.Shape getShape() {
        return shape;
    }
}
