package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of the presentation part of a slide show (.ppsx) (ECMA-376).
 */
public class SlideShowContentType extends ContentType {
    public SlideShowContentType() {
        super("application/vnd.openxmlformats-officedocument.presentationml.slideshow.main+xml",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
    }
}
