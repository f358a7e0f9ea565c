package com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

/** A drawn figure with the transform it is drawn through, or null. */
public class Figure extends ShapeNode {
    private Matrix transform;

    public Matrix getTransform() {
        return this.transform;
    }

    public void setTransform(Matrix value) {
        this.transform = value;
    }
}
