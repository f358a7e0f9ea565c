package com.belvovio.watermark.internal.rtf.writer;

/**
 * The label of an axis tick: its text.
 */
final class TickLabel {
    private final String text;

    TickLabel(String text) {
        this.text = text;
    }

    String getStringValue() {
        return text;
    }
}
