package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The NormalViewSetInfo9Atom record (MS-PPT 2.13.24, type 1045, 0x0415), an atom whose body is kept as read.
 */
public class Record1045 extends PrimitiveBase {
    public Record1045() {
        super(1045);
    }
}
