package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The RecolorInfoAtom record (MS-PPT 2.13.24, type 4071, 0x0FE7), an atom whose body is kept as read.
 */
public class Record4071 extends PrimitiveBase {
    public Record4071() {
        super(4071);
    }
}
