package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtBlipPNG record (MS-ODRAW 2.2, type 61470, 0xF01E): the identifier of the picture, a tag byte and the
 * picture file.
 */
public class DeviceImage extends ImageObject {
    public DeviceImage() {
        super(61470, (short) 0x6E0);
    }
}
