package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of the properties part of a custom XML data part (ds:datastoreItem) (ECMA-376).
 */
public class CustomXmlPropertiesContentType extends ContentType {
    public CustomXmlPropertiesContentType() {
        super("application/vnd.openxmlformats-officedocument.customXmlProperties+xml",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXmlProps");
    }
}
