package com.belvovio.watermark.internal.rtf.writer;

public class VmlShape {
    private Object bounds;
    private Object shape;

    public Object getBounds() {
        return bounds;
    }

    public Object getShape() {
        return shape;
    }
}
