package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * The message shown on invalid input to a validated ODF table cell (table:error-message): its
 * table:title, table:display and table:message-type (stop by default), and its paragraphs, kept as
 * they stand.
 */
public class ErrorMessageElement extends AttributesElement {

    public ErrorMessageElement(XmlReader reader) {
        initFromReader(reader);
    }

    public ErrorMessageElement() {
        initEmpty();
    }

    public final String getTitle() {
        return getString("table:title", null);
    }

    public final boolean isDisplay() {
        return getBoolean("table:display", false);
    }

    public final String getMessageType() {
        return getString("table:message-type", "stop");
    }
}
