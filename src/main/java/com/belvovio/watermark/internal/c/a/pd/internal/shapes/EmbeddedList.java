package com.belvovio.watermark.internal.c.a.pd.internal.shapes;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;

/**
 * Resolves a shape transform node to the box it places.
 */
public class EmbeddedList {
    public LayoutResult resolve(ShapeTransform element) {
        return element.getTransform() == null ? LayoutResult.EMPTY.copy() : element.getTransform().copy();
    }
}
