/*
 * An inline area whose text is set once at construction and read through getText.
 */
package com.belvovio.watermark.internal.core.engine.pdf.internal.inlines;

/**
 * An inline area of text.
 */
public class TextString extends Attachment {
    private final String text;

    public TextString(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
