package com.belvovio.watermark.internal.rtf.writer;

/**
 * Serves a field that needs the SEQ field sequences of the document (an INDEX with \s) while the
 * fields are updated.
 */
final class SequenceFieldHandler {
    private final FieldUpdateContext context;
    private final Visitor visitor;

    SequenceFieldHandler(FieldUpdateContext context, Visitor visitor) {
        this.context = context;
        this.visitor = visitor;
    }

    FieldUpdateContext getContext() {
        return context;
    }

    FieldBase getField() {
        return visitor.getField();
    }
}
