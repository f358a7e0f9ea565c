package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of a slide part (p:sld) (ECMA-376).
 */
public class SlideContentType extends ContentType {
    public SlideContentType() {
        super("application/vnd.openxmlformats-officedocument.presentationml.slide+xml",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide");
    }
}
