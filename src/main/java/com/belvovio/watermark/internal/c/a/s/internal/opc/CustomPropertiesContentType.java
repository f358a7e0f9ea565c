package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of the custom properties part (docProps/custom.xml) (ECMA-376).
 */
public class CustomPropertiesContentType extends ContentType {
    public CustomPropertiesContentType() {
        super("application/vnd.openxmlformats-officedocument.custom-properties+xml",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties");
    }
}
