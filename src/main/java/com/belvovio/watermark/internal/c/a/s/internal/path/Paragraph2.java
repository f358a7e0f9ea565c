package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The RoundTripHeaderFooterDefaults12Atom record (MS-PPT 2.13.24, type 1060, 0x0424), an atom whose body is kept as read.
 */
public class Paragraph2 extends PrimitiveBase {
    public Paragraph2() {
        super(1060);
    }
}
