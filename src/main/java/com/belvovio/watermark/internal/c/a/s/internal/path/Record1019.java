package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The GuideAtom record (MS-PPT 2.13.24, type 1019, 0x03FB), an atom whose body is kept as read.
 */
public class Record1019 extends PrimitiveBase {
    public Record1019() {
        super(1019);
    }
}
