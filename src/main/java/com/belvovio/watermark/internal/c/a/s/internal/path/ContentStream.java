package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The DocRoutingSlipAtom record (MS-PPT 2.13.24, type 1030, 0x0406), an atom whose body is kept as read.
 */
public class ContentStream extends PrimitiveBase {
    public ContentStream() {
        super(1030);
    }
}
