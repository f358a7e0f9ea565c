package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The FontEntityAtom record (MS-PPT 2.13.24, type 4023, 0x0FB7), an atom whose body is kept as read.
 */
public class ExcelDate extends PrimitiveBase {
    public ExcelDate() {
        super(4023);
    }
}
