package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The RoundTripOriginalMainMasterId12Atom record (MS-PPT 2.13.24, type 1052, 0x041C), an atom whose body is kept as read.
 */
public class Record1052 extends PrimitiveBase {
    public Record1052() {
        super(1052);
    }
}
