package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtBlipWMF record (MS-ODRAW 2.2.25, type 61467, 0xF01B, instance 0x216): a WMF
 * picture, without its placeable header, behind its metafile header, deflate-compressed.
 */
public class RawImage extends ImageBase {
    public RawImage() {
        super(61467, (short) 0x216);
    }
}
