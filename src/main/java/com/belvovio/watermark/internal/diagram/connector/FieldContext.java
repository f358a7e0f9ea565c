package com.belvovio.watermark.internal.diagram.connector;

/**
 * The object whose formulas are being read: the reference text of the current object (such as
 * Sheet.5), or null where none is set.
 */
class FieldContext {
    private String current;

    String getCurrent() {
        return current;
    }

    void setCurrent(String value) {
        current = value;
    }
}
