package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of the presentation part of a macro-enabled template (.potm) (ECMA-376).
 */
public class MacroEnabledTemplateContentType extends ContentType {
    public MacroEnabledTemplateContentType() {
        super("application/vnd.ms-powerpoint.template.macroEnabled.main+xml",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
    }
}
