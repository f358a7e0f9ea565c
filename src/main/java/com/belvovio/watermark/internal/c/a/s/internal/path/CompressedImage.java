package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtBlipEMF record (MS-ODRAW 2.2, type 61466, 0xF01A), an atom whose body is kept as read.
 */
public class CompressedImage extends PrimitiveBase {
    public CompressedImage() {
        super(61466);
    }
}
