package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of a custom XML data part (ECMA-376).
 */
public class CustomXmlContentType extends ContentType {
    public CustomXmlContentType() {
        super("application/xml",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml");
    }
}
