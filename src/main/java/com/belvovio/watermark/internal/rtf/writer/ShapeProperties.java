package com.belvovio.watermark.internal.rtf.writer;

public class ShapeProperties {
    private com.belvovio.watermark.internal.rtf.writer.ShapeDescriptor descriptor;
    private com.belvovio.watermark.internal.rtf.writer.ShapeFill fill;

    public Object setDescriptor(com.belvovio.watermark.internal.rtf.writer.ShapeDescriptor value) {
        return null;
    }

    public Object setFill(com.belvovio.watermark.internal.rtf.writer.ShapeFill value) {
        return null;
    }
}
