package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtBlipJPEG record (MS-ODRAW 2.2, type 61469, 0xF01D), an atom whose body is kept as read.
 */
public class EmbeddedImage extends PrimitiveBase {
    public EmbeddedImage() {
        super(61469);
    }
}
