package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of the view properties part (p:viewPr) (ECMA-376).
 */
public class ViewPropertiesContentType extends ContentType {
    public ViewPropertiesContentType() {
        super("application/vnd.openxmlformats-officedocument.presentationml.viewProps+xml",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/viewProps");
    }
}
