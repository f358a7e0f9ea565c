package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The SlideShowSlideInfoAtom record (MS-PPT 2.13.24, type 1017, 0x03F9), an atom whose body is kept as read.
 */
public class Record1017 extends PrimitiveBase {
    public Record1017() {
        super(1017);
    }
}
