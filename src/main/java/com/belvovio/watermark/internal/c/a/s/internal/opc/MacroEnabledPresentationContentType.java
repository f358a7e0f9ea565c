package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of the presentation part of a macro-enabled presentation (.pptm) (ECMA-376).
 */
public class MacroEnabledPresentationContentType extends ContentType {
    public MacroEnabledPresentationContentType() {
        super("application/vnd.ms-powerpoint.presentation.macroEnabled.main+xml",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
    }
}
