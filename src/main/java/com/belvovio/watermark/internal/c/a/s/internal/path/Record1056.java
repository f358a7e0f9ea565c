package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The RoundTripHFPlaceholder12Atom record (MS-PPT 2.13.24, type 1056, 0x0420), an atom whose body is kept as read.
 */
public class Record1056 extends PrimitiveBase {
    public Record1056() {
        super(1056);
    }
}
