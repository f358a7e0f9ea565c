package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The LinkedSlide10Atom record (MS-PPT 2.13.24, type 12007, 0x2EE7), an atom whose body is kept as read.
 */
public class Record12007 extends PrimitiveBase {
    public Record12007() {
        super(12007);
    }
}
