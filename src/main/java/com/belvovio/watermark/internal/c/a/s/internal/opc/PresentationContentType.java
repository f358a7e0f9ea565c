package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of the presentation part of a presentation (.pptx) (ECMA-376).
 */
public class PresentationContentType extends ContentType {
    public PresentationContentType() {
        super("application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
    }
}
