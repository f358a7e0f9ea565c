package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of a JPEG image part (ECMA-376).
 */
public class JpegContentType extends ContentType {
    public JpegContentType() {
        super("image/jpeg");
    }
}
