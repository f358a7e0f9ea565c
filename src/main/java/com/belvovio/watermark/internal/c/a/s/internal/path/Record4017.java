package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The StyleTextProp10Atom record (MS-PPT 2.13.24, type 4017, 0x0FB1), an atom whose body is kept as read.
 */
public class Record4017 extends PrimitiveBase {
    public Record4017() {
        super(4017);
    }
}
