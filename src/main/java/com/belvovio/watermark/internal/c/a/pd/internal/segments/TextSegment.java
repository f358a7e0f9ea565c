package com.belvovio.watermark.internal.c.a.pd.internal.segments;

/**
 * A run of text to be shown by a text element, and where it starts in the element's text.
 */
public class TextSegment {
    /** The characters. */
    public final String text;

    /** The index in the element's text of the first character. */
    public final int offset;

    public TextSegment(String text, int offset) {
        this.text = text == null ? "" : text;
        this.offset = offset;
    }

    /** The segment to be shown: the segment itself. */
    public TextSegment getContent() {
        return this;
    }
}
