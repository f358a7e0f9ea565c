package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of a JPEG image part: the package thumbnail (docProps/thumbnail.jpeg), related
 * from the package as such (ECMA-376).
 */
public class JpegContentType extends ContentType {
    public JpegContentType() {
        super("image/jpeg",
                "http://schemas.openxmlformats.org/package/2006/relationships/metadata/thumbnail");
    }
}
