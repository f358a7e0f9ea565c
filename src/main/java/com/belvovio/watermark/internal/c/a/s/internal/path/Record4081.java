package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The AnimationInfoAtom record (MS-PPT 2.13.24, type 4081, 0x0FF1), an atom whose body is kept as read.
 */
public class Record4081 extends PrimitiveBase {
    public Record4081() {
        super(4081);
    }
}
