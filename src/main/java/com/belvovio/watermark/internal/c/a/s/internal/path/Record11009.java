package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The VisualPageAtom record (MS-PPT 2.13.24, type 11009, 0x2B01), an atom whose body is kept as read.
 */
public class Record11009 extends PrimitiveBase {
    public Record11009() {
        super(11009);
    }
}
