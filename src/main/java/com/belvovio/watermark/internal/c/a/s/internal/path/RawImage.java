package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtBlipWMF record (MS-ODRAW 2.2, type 61467, 0xF01B), an atom whose body is kept as read.
 */
public class RawImage extends PrimitiveBase {
    public RawImage() {
        super(61467);
    }
}
