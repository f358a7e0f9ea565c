package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The TextParagraphFormatExceptionAtom record (MS-PPT 2.13.24, type 4005, 0x0FA5), an atom whose body is kept as read.
 */
public class Record4005 extends PrimitiveBase {
    public Record4005() {
        super(4005);
    }
}
