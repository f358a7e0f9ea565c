package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The LinkedShape10Atom record (MS-PPT 2.13.24, type 12006, 0x2EE6), an atom whose body is kept as read.
 */
public class Record12006 extends PrimitiveBase {
    public Record12006() {
        super(12006);
    }
}
