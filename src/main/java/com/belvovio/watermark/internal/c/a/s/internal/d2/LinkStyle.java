package com.belvovio.watermark.internal.c.a.s.internal.d2;

/** The look of a hyperlink under the pointer: its paint. */
public class LinkStyle {
    private final com.belvovio.watermark.internal.c.a.s.internal.dh.j paint;

    public LinkStyle(com.belvovio.watermark.internal.c.a.s.internal.dh.j paint) {
        this.paint = paint;
    }

    public com.belvovio.watermark.internal.c.a.s.internal.dh.j eui() {
        return paint;
    }
}
