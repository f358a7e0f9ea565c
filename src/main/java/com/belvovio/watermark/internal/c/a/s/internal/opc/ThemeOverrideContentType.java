package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of a theme override part (a:themeOverride) (ECMA-376).
 */
public class ThemeOverrideContentType extends ContentType {
    public ThemeOverrideContentType() {
        super("application/vnd.openxmlformats-officedocument.themeOverride+xml",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/themeOverride");
    }
}
