package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The HashCodeAtom record (MS-PPT 2.13.24, type 11008, 0x2B00), an atom whose body is kept as read.
 */
public class Record11008 extends PrimitiveBase {
    public Record11008() {
        super(11008);
    }
}
