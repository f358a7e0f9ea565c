package com.belvovio.watermark.internal.rtf.writer;

/**
 * The value of a field's argument as text.
 */
final class StringFieldValue extends FieldValue {
    private final String text;

    StringFieldValue(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
