package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The SlideAtom record (MS-PPT 2.13.24, type 1007, 0x03EF), an atom whose body is kept as read.
 */
public class Row extends PrimitiveBase {
    public Row() {
        super(1007);
    }
}
