package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * The decoration at one end of a line (DrawingML a:headEnd, a:tailEnd): its type (none,
 * triangle, stealth, diamond, oval, arrow), width and length (small, medium, large). A new end
 * has none, of medium width and length, the defaults of the schema.
 */
public final class ArrowStyle {
    private int type;
    private int width = 1;
    private int length = 1;

    public ArrowStyle copy() {
        ArrowStyle copied = new ArrowStyle();
        copied.type = this.type;
        copied.width = this.width;
        copied.length = this.length;
        return copied;
    }
}
