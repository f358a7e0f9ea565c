package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The ExternalOleObjectAtom record (MS-PPT 2.13.24, type 4035, 0x0FC3), an atom whose body is kept as read.
 */
public class Record4035 extends PrimitiveBase {
    public Record4035() {
        super(4035);
    }
}
