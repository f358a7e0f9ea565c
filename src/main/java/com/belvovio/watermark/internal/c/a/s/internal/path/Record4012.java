package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The StyleTextProp9Atom record (MS-PPT 2.13.24, type 4012, 0x0FAC), an atom whose body is kept as read.
 */
public class Record4012 extends PrimitiveBase {
    public Record4012() {
        super(4012);
    }
}
