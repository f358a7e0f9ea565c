package com.belvovio.watermark.internal.rtf.writer;

/**
 * The title of a chart element in the binary chart model: its text, none until one is given.
 */
class ContentType {
    private RichText text;

    RichText getText() {
        return text;
    }

    void setText(RichText value) {
        text = value;
    }
}
