package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The StyleTextProp11Atom record (MS-PPT 2.13.24, type 4022, 0x0FB6), an atom whose body is kept as read.
 */
public class Record4022 extends PrimitiveBase {
    public Record4022() {
        super(4022);
    }
}
