package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of a theme part (a:theme) (ECMA-376).
 */
public class ThemeContentType extends ContentType {
    public ThemeContentType() {
        super("application/vnd.openxmlformats-officedocument.theme+xml",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme");
    }
}
