package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtBlipEMF record (MS-ODRAW 2.2.24, type 61466, 0xF01A, instance 0x3D4): an EMF
 * picture behind its metafile header, deflate-compressed.
 */
public class CompressedImage extends ImageBase {
    public CompressedImage() {
        super(61466, (short) 0x3D4);
    }
}
