package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The SlideViewInfoAtom record (MS-PPT 2.13.24, type 1022, 0x03FE), an atom whose body is kept as read.
 */
public class Record1022 extends PrimitiveBase {
    public Record1022() {
        super(1022);
    }
}
