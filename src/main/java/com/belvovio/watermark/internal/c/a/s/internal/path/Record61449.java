package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtFSPGR record (MS-ODRAW 2.2, type 61449, 0xF009), an atom whose body is kept as read.
 */
public class Record61449 extends PrimitiveBase {
    public Record61449() {
        super(61449);
    }
}
