package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtFBSE record (MS-ODRAW 2.2, type 61447, 0xF007), an atom whose body is kept as read.
 */
public class Record61447 extends PrimitiveBase {
    public Record61447() {
        super(61447);
    }
}
