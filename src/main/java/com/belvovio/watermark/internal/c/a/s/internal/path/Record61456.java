package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtClientAnchor record (MS-ODRAW 2.2, type 61456, 0xF010), an atom whose body is kept as read.
 */
public class Record61456 extends PrimitiveBase {
    public Record61456() {
        super(61456);
    }
}
