package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The RoundTripContentMasterInfo12Atom record (MS-PPT 2.13.24, type 1054, 0x041E), an atom whose body is kept as read.
 */
public class Record1054 extends PrimitiveBase {
    public Record1054() {
        super(1054);
    }
}
