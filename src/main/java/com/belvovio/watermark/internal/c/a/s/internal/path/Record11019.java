package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The RoundTripAnimationAtom12Atom record (MS-PPT 2.13.24, type 11019, 0x2B0B), an atom whose body is kept as read.
 */
public class Record11019 extends PrimitiveBase {
    public Record11019() {
        super(11019);
    }
}
