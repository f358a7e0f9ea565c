package com.belvovio.watermark.internal.rtf.writer;

/**
 * The result of a field updated to text: the field's result becomes the text.
 */
class TextUpdateResult extends FieldUpdateResult {
    private final String text;

    TextUpdateResult(FieldBase field, String text) {
        super(field);
        this.text = text;
    }

    String getText() {
        return text;
    }
}
