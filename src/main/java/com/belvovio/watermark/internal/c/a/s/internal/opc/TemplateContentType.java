package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of the presentation part of a template (.potx) (ECMA-376).
 */
public class TemplateContentType extends ContentType {
    public TemplateContentType() {
        super("application/vnd.openxmlformats-officedocument.presentationml.template.main+xml",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
    }
}
