package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The InteractiveInfoAtom record (MS-PPT 2.13.24, type 4083, 0x0FF3), an atom whose body is kept as read.
 */
public class Matrix extends PrimitiveBase {
    public Matrix() {
        super(4083);
    }
}
