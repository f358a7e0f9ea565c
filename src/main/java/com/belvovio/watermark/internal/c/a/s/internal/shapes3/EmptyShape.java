/*
 * Implements Shape with geometry, cap and path steps that all do nothing, so it adds no outline.
 */
package com.belvovio.watermark.internal.c.a.s.internal.shapes3;

import com.belvovio.watermark.internal.core.imaging.vector.internal.shapes3.Shape;

public class EmptyShape implements Shape {

    public EmptyShape() {
    }

    @Override
    public void computeGeometry() {

    }

    @Override
    public void computeCaps() {

    }

    @Override
    public void emitPath() {

    }
}
