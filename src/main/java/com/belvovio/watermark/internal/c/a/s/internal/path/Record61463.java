package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtFCalloutRule record (MS-ODRAW 2.2, type 61463, 0xF017), an atom whose body is kept as read.
 */
public class Record61463 extends PrimitiveBase {
    public Record61463() {
        super(61463);
    }
}
