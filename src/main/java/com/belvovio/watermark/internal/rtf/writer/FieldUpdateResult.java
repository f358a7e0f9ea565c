package com.belvovio.watermark.internal.rtf.writer;

/**
 * What updating a field gave: the field; the kinds of result say what the field's result becomes.
 */
class FieldUpdateResult {
    private final FieldBase field;

    FieldUpdateResult(FieldBase field) {
        this.field = field;
    }

    private FieldResult fieldResult;

    /** The result of updating a field the document builder put in (no field class of its type). */
    FieldUpdateResult(FieldResult field) {
        this.field = null;
        this.fieldResult = field;
    }

    FieldResult getFieldResult() {
        return fieldResult;
    }

    FieldBase getField() {
        return field;
    }
}
