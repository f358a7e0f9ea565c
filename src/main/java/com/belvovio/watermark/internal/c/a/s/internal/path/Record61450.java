package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtFSP record (MS-ODRAW 2.2, type 61450, 0xF00A), an atom whose body is kept as read.
 */
public class Record61450 extends PrimitiveBase {
    public Record61450() {
        super(61450);
    }
}
