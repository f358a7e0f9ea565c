package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ShapeAtom record (MS-PPT 2.13.24, type 3035, 0x0BDB), an atom whose body is kept as read.
 */
public class Record3035 extends PrimitiveBase {
    public Record3035() {
        super(3035);
    }
}
