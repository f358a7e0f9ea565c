package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtBlipDIB record (MS-ODRAW 2.2, type 61471, 0xF01F), an atom whose body is kept as read.
 */
public class PlainImage extends PrimitiveBase {
    public PlainImage() {
        super(61471);
    }
}
