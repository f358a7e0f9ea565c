package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ShapeFlags10Atom record (MS-PPT 2.13.24, type 3036, 0x0BDC), an atom whose body is kept as read.
 */
public class Record3036 extends PrimitiveBase {
    public Record3036() {
        super(3036);
    }
}
