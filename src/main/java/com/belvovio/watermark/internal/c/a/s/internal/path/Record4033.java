package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The MetaFile record (MS-PPT 2.13.24, type 4033, 0x0FC1), an atom whose body is kept as read.
 */
public class Record4033 extends PrimitiveBase {
    public Record4033() {
        super(4033);
    }
}
