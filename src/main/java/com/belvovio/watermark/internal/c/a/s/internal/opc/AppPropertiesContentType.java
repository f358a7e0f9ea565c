package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of the extended (application) properties part (docProps/app.xml) (ECMA-376).
 */
public class AppPropertiesContentType extends ContentType {
    public AppPropertiesContentType() {
        super("application/vnd.openxmlformats-officedocument.extended-properties+xml",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties");
    }
}
