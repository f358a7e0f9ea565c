package com.belvovio.watermark.internal.rtf.writer;

public class VmlShape {
    private Object object;
    private com.belvovio.watermark.internal.rtf.writer.ShapeBase shapeBase;

    public VmlShape(Object object) {
        this.object = object;
    }

    public VmlShape(com.belvovio.watermark.internal.rtf.writer.ShapeBase shapeBase) {
        this.shapeBase = shapeBase;
    }

}
