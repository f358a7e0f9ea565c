package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The DocumentAtom record (MS-PPT 2.13.24, type 1001, 0x03E9), an atom whose body is kept as read.
 */
public class Surface extends PrimitiveBase {
    public Surface() {
        super(1001);
    }
}
