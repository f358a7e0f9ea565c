package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtBlipPNG record (MS-ODRAW 2.2, type 61470, 0xF01E), an atom whose body is kept as read.
 */
public class DeviceImage extends PrimitiveBase {
    public DeviceImage() {
        super(61470);
    }
}
