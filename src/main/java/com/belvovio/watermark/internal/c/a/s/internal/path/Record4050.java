package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The KinsokuAtom record (MS-PPT 2.13.24, type 4050, 0x0FD2), an atom whose body is kept as read.
 */
public class Record4050 extends PrimitiveBase {
    public Record4050() {
        super(4050);
    }
}
