package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalObjectRefAtom record (MS-PPT 2.13.24, type 3009, 0x0BC1), an atom whose body is kept as read.
 */
public class Record3009 extends PrimitiveBase {
    public Record3009() {
        super(3009);
    }
}
