package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TextCharFormatExceptionAtom record (MS-PPT 2.13.24, type 4004, 0x0FA4), an atom whose body is kept as read.
 */
public class Record4004 extends PrimitiveBase {
    public Record4004() {
        super(4004);
    }
}
