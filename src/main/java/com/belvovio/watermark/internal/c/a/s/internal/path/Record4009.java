package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TextSpecialInfoDefaultAtom record (MS-PPT 2.13.24, type 4009, 0x0FA9), an atom whose body is kept as read.
 */
public class Record4009 extends PrimitiveBase {
    public Record4009() {
        super(4009);
    }
}
