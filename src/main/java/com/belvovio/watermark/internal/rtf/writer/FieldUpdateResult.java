package com.belvovio.watermark.internal.rtf.writer;

/**
 * What updating a field gave: the field; the kinds of result say what the field's result becomes.
 */
class FieldUpdateResult {
    private final FieldBase field;

    FieldUpdateResult(FieldBase field) {
        this.field = field;
    }

    FieldBase getField() {
        return field;
    }
}
