/*
 * Holds a header, a body and a GradientRecord footer given at construction. With no setters, the
 * three references stay as they were passed, nulls included.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

public class RecordTriple {
    private HeaderRecord header;
    private BodyRecord body;
    private GradientRecord footer;

    public RecordTriple(HeaderRecord header, BodyRecord body, GradientRecord footer) {
        this.header = header;
        this.body = body;
        this.footer = footer;
    }

    public HeaderRecord getHeader() {
        return header;
    }

    public BodyRecord getBody() {
        return body;
    }

    public GradientRecord getFooter() {
        return footer;
    }
}
