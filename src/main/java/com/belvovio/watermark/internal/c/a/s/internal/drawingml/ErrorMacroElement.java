package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The macro run on invalid input to a validated ODF table cell (table:error-macro): its
 * table:execute flag, true by default.
 */
public class ErrorMacroElement extends AttributesElement {

    public ErrorMacroElement(XmlReader reader) {
        initFromReader(reader);
    }

    public ErrorMacroElement() {
        initEmpty();
    }

    public final boolean isExecute() {
        return getBoolean("table:execute", true);
    }
}
