package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of the core properties part (docProps/core.xml) (ECMA-376).
 */
public class CorePropertiesContentType extends ContentType {
    public CorePropertiesContentType() {
        super("application/vnd.openxmlformats-package.core-properties+xml",
                "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties");
    }
}
