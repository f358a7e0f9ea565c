package com.belvovio.watermark.internal.c.a.i.t.graphics;

import java.awt.Paint;

/** The brush a path group is filled with: a paint, placed through its transform. */
public class FontElement {
    private final Paint paint;
    private TransformMatrix transform = new TransformMatrix();

    public FontElement(Paint paint) {
        this.paint = paint;
    }

    public Paint getPaint() {
        return paint;
    }

    public TransformMatrix getTransform() {
        return transform;
    }

    public void setTransform(TransformMatrix value) {
        transform = value;
    }
}
