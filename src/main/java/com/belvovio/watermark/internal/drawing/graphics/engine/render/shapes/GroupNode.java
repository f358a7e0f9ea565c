package com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

/** A group of nodes (SVG g) with the transform its children are drawn through, or null. */
public class GroupNode extends ShapeNode {
    private Matrix transform;

    public Matrix getTransform() {
        return this.transform;
    }

    public void setTransform(Matrix value) {
        this.transform = value;
    }
}
