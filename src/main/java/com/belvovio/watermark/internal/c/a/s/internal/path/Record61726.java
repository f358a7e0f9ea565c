package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtSplitMenuColorContainer record (MS-ODRAW 2.2, type 61726, 0xF11E), an atom whose body is kept as read.
 */
public class Record61726 extends PrimitiveBase {
    public Record61726() {
        super(61726);
    }
}
