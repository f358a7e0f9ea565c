package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtColorMRUContainer record (MS-ODRAW 2.2, type 61722, 0xF11A), an atom whose body is kept as read.
 */
public class Record61722 extends PrimitiveBase {
    public Record61722() {
        super(61722);
    }
}
