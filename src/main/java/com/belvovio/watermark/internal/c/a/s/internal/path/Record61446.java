package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtFDGGBlock record (MS-ODRAW 2.2, type 61446, 0xF006), an atom whose body is kept as read.
 */
public class Record61446 extends PrimitiveBase {
    public Record61446() {
        super(61446);
    }
}
