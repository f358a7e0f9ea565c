package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtFPSPL record (MS-ODRAW 2.2, type 61720, 0xF118), an atom whose body is kept as read.
 */
public class Record61720 extends PrimitiveBase {
    public Record61720() {
        super(61720);
    }
}
