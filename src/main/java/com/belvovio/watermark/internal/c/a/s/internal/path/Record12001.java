package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The Comment10Atom record (MS-PPT 2.13.24, type 12001, 0x2EE1), an atom whose body is kept as read.
 */
public class Record12001 extends PrimitiveBase {
    public Record12001() {
        super(12001);
    }
}
