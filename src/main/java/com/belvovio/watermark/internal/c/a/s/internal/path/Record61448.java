package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtFDG record (MS-ODRAW 2.2, type 61448, 0xF008), an atom whose body is kept as read.
 */
public class Record61448 extends PrimitiveBase {
    public Record61448() {
        super(61448);
    }
}
