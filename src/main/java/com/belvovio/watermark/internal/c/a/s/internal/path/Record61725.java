package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtFDGSL record (MS-ODRAW 2.2, type 61725, 0xF11D), an atom whose body is kept as read.
 */
public class Record61725 extends PrimitiveBase {
    public Record61725() {
        super(61725);
    }
}
