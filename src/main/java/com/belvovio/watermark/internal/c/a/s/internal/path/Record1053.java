package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The RoundTripCompositeMasterId12Atom record (MS-PPT 2.13.24, type 1053, 0x041D), an atom whose body is kept as read.
 */
public class Record1053 extends PrimitiveBase {
    public Record1053() {
        super(1053);
    }
}
