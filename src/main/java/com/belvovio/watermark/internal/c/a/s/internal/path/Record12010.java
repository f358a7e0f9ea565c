package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The SlideFlags10Atom record (MS-PPT 2.13.24, type 12010, 0x2EEA), an atom whose body is kept as read.
 */
public class Record12010 extends PrimitiveBase {
    public Record12010() {
        super(12010);
    }
}
