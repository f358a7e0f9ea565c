package com.belvovio.watermark.internal.rtf.writer;

public class ShapeTypeConverter {
    private Object lineSource;

    public Object applyShapeProperties(com.belvovio.watermark.internal.rtf.writer.AutoShape value) {
        return null;
    }

    public Object getLineSource() {
        return lineSource;
    }
}
