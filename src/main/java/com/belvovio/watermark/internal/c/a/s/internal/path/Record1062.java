package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The RoundTripShapeCheckSumForCL12Atom record (MS-PPT 2.13.24, type 1062, 0x0426), an atom whose body is kept as read.
 */
public class Record1062 extends PrimitiveBase {
    public Record1062() {
        super(1062);
    }
}
