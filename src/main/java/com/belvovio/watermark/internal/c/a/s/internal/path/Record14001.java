package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The DocToolbarStates10Atom record (MS-PPT 2.13.24, type 14001, 0x36B1), an atom whose body is kept as read.
 */
public class Record14001 extends PrimitiveBase {
    public Record14001() {
        super(14001);
    }
}
