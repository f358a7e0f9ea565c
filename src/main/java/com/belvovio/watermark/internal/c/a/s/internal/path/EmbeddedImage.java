package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtBlipJPEG record (MS-ODRAW 2.2, type 61469, 0xF01D): the identifier of the picture, a tag byte and the
 * picture file.
 */
public class EmbeddedImage extends ImageObject {
    public EmbeddedImage() {
        super(61469, (short) 0x46A);
    }
}
