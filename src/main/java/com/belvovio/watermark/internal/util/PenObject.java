package com.belvovio.watermark.internal.util;

/**
 * The object that makes the context's stroke (type 2): its width and its caps and join (the
 * stroke's codes, 2 round), solid, one unit wide and round by default, as GDI's default pen.
 */
class PenObject extends GdiObject {
    private final float width;
    private final int cap;
    private final int join;

    PenObject() {
        this(1f, 2, 2);
    }

    PenObject(float width, int cap, int join) {
        this.width = width;
        this.cap = cap;
        this.join = join;
    }

    @Override
    int getType() {
        return 2;
    }

    /** The stroke of the pen in the colour. */
    StrokedPathNode createStroke(Color2 color) {
        StrokedPathNode stroke = new StrokedPathNode(color);
        stroke.setWidth(width);
        stroke.setStartCap(cap);
        stroke.setEndCap(cap);
        stroke.setLineJoin(join);
        return stroke;
    }
}
