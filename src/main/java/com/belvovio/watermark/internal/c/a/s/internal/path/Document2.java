package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The BuildAtom record (MS-PPT 2.13.24, type 11011, 0x2B03), an atom whose body is kept as read.
 */
public class Document2 extends PrimitiveBase {
    public Document2() {
        super(11011);
    }
}
