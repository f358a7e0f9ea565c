package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of the presentation properties part (p:presentationPr) (ECMA-376).
 */
public class PresentationPropertiesContentType extends ContentType {
    public PresentationPropertiesContentType() {
        super("application/vnd.openxmlformats-officedocument.presentationml.presProps+xml",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/presProps");
    }
}
