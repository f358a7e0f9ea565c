package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The RoundTripAnimationHashAtom12Atom record (MS-PPT 2.13.24, type 11021, 0x2B0D), an atom whose body is kept as read.
 */
public class Record11021 extends PrimitiveBase {
    public Record11021() {
        super(11021);
    }
}
