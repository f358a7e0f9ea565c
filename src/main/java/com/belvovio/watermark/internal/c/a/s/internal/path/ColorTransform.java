package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The FilterPrivacyFlags10Atom record (MS-PPT 2.13.24, type 14000, 0x36B0), an atom whose body is kept as read.
 */
public class ColorTransform extends PrimitiveBase {
    public ColorTransform() {
        super(14000);
    }
}
