package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtChildAnchor record (MS-ODRAW 2.2, type 61455, 0xF00F), an atom whose body is kept as read.
 */
public class Record61455 extends PrimitiveBase {
    public Record61455() {
        super(61455);
    }
}
