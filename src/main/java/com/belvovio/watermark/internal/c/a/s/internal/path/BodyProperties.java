package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ColorSchemeAtom record (MS-PPT 2.13.24, type 2032, 0x07F0), an atom whose body is kept as read.
 */
public class BodyProperties extends PrimitiveBase {
    public BodyProperties() {
        super(2032);
    }
}
