package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalOleLinkAtom record (MS-PPT 2.13.24, type 4049, 0x0FD1), an atom whose body is kept as read.
 */
public class Base extends PrimitiveBase {
    public Base() {
        super(4049);
    }
}
