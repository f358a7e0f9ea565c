package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtFConnectorRule record (MS-ODRAW 2.2, type 61458, 0xF012), an atom whose body is kept as read.
 */
public class Record61458 extends PrimitiveBase {
    public Record61458() {
        super(61458);
    }
}
