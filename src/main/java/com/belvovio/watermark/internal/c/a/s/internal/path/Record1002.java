package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The EndDocumentAtom record (MS-PPT 2.13.24, type 1002, 0x03EA), an atom whose body is kept as read.
 */
public class Record1002 extends PrimitiveBase {
    public Record1002() {
        super(1002);
    }
}
