package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The VbaInfoAtom record (MS-PPT 2.13.24, type 1024, 0x0400), an atom whose body is kept as read.
 */
public class Record1024 extends PrimitiveBase {
    public Record1024() {
        super(1024);
    }
}
