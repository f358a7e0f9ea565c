package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The RoundTripDocFlags12Atom record (MS-PPT 2.13.24, type 1061, 0x0425), an atom whose body is kept as read.
 */
public class Record1061 extends PrimitiveBase {
    public Record1061() {
        super(1061);
    }
}
