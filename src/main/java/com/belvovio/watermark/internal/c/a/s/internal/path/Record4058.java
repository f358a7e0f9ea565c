package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The HeadersFootersAtom record (MS-PPT 2.13.24, type 4058, 0x0FDA), an atom whose body is kept as read.
 */
public class Record4058 extends PrimitiveBase {
    public Record4058() {
        super(4058);
    }
}
