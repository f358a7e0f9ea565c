package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The NamedShowSlidesAtom record (MS-PPT 2.13.24, type 1042, 0x0412), an atom whose body is kept as read.
 */
public class Record1042 extends PrimitiveBase {
    public Record1042() {
        super(1042);
    }
}
