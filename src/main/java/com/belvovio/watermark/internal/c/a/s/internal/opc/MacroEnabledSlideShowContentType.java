package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of the presentation part of a macro-enabled slide show (.ppsm) (ECMA-376).
 */
public class MacroEnabledSlideShowContentType extends ContentType {
    public MacroEnabledSlideShowContentType() {
        super("application/vnd.ms-powerpoint.slideshow.macroEnabled.main+xml",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
    }
}
