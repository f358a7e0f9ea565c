package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtBlipDIB record (MS-ODRAW 2.2, type 61471, 0xF01F): the identifier of the picture, a tag byte and the
 * picture file.
 */
public class PlainImage extends ImageObject {
    public PlainImage() {
        super(61471, (short) 0x7A8);
    }
}
