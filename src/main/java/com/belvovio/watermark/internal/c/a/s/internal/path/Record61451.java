package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtFOPT record (MS-ODRAW 2.2, type 61451, 0xF00B), an atom whose body is kept as read.
 */
public class Record61451 extends PrimitiveBase {
    public Record61451() {
        super(61451);
    }
}
