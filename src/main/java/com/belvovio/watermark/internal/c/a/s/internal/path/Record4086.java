package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The CurrentUserAtom record (MS-PPT 2.13.24, type 4086, 0x0FF6), an atom whose body is kept as read.
 */
public class Record4086 extends PrimitiveBase {
    public Record4086() {
        super(4086);
    }
}
