package com.belvovio.watermark.internal.core.diagram.connector.render.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

/**
 * An element of a drawn Visio shape (a text run, a rectangle, a group of them) with the
 * transform that places it.
 */
public abstract class GraphicElement {
    private Matrix transform;

    /** The transform that places the element; null for none. */
    public Matrix getTransform() {
        return transform;
    }

    public void setTransform(Matrix value) {
        transform = value;
    }
}
