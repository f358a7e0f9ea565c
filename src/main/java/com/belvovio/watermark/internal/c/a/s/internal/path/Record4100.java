package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalMediaAtom record (MS-PPT 2.13.24, type 4100, 0x1004), an atom whose body is kept as read.
 */
public class Record4100 extends PrimitiveBase {
    public Record4100() {
        super(4100);
    }
}
