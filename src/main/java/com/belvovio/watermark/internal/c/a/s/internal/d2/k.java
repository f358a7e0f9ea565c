package com.belvovio.watermark.internal.c.a.s.internal.d2;

/** A hyperlink of a page: its area in points, its paint and its look under the pointer. */
public class k {
    private final java.awt.geom.Rectangle2D.Float bounds;
    private final com.belvovio.watermark.internal.c.a.s.internal.dh.j paint;
    private final LinkStyle hover;

    public k(java.awt.geom.Rectangle2D.Float bounds, com.belvovio.watermark.internal.c.a.s.internal.dh.j paint, LinkStyle hover) {
        this.bounds = bounds;
        this.paint = paint;
        this.hover = hover;
    }

    public java.awt.geom.Rectangle2D.Float getBounds() {
        return bounds;
    }

    /** The paint; null for none. */
    public com.belvovio.watermark.internal.c.a.s.internal.dh.j eiQ() {
        return paint;
    }

    /** The look under the pointer; null for none. */
    public LinkStyle eqv() {
        return hover;
    }
}
