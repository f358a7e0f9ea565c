package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The EnvelopeFlags9Atom record (MS-PPT 2.13.24, type 6020, 0x1784), an atom whose body is kept as read.
 */
public class FormatType18 extends PrimitiveBase {
    public FormatType18() {
        super(6020);
    }
}
