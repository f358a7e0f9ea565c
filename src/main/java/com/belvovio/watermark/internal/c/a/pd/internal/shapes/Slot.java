package com.belvovio.watermark.internal.c.a.pd.internal.shapes;

/**
 * A single shape of the shape tree: the visitor's visit alone.
 */
public class Slot extends ShapeItem {
    @Override
    public void accept(ShapeVisitor visitor) {
        visitor.visit(this);
    }
}
