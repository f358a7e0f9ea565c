package com.belvovio.watermark.internal.rtf.writer;

/**
 * The text format a chart style gives an element.
 */
final class StyleEntry {
    private final TextFormat format;

    StyleEntry(TextFormat format) {
        this.format = format;
    }

    TextFormat getFormat() {
        return format;
    }
}
