package com.belvovio.watermark.internal.diagram.connector;

/**
 * A text a binary diagram stores for a cell.
 */
class TextEntry {
    private final String text;

    TextEntry(String text) {
        this.text = text;
    }

    String getText() {
        return text;
    }
}
