package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtBlipPICT record (MS-ODRAW 2.2, type 61468, 0xF01C), an atom whose body is kept as read.
 */
public class Record61468 extends PrimitiveBase {
    public Record61468() {
        super(61468);
    }
}
