package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of a slide layout part (p:sldLayout) (ECMA-376).
 */
public class SlideLayoutContentType extends ContentType {
    public SlideLayoutContentType() {
        super("application/vnd.openxmlformats-officedocument.presentationml.slideLayout+xml",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout");
    }
}
