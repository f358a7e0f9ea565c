package com.belvovio.watermark.internal.rtf.writer;

/**
 * The field whose update a handler serves.
 */
final class Visitor {
    private final FieldBase field;

    Visitor(FieldBase field) {
        this.field = field;
    }

    FieldBase getField() {
        return field;
    }
}
