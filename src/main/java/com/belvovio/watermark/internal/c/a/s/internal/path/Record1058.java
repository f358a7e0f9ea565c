package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The RoundTripContentMasterId12Atom record (MS-PPT 2.13.24, type 1058, 0x0422), an atom whose body is kept as read.
 */
public class Record1058 extends PrimitiveBase {
    public Record1058() {
        super(1058);
    }
}
