package com.belvovio.watermark.internal.cells;

/**
 * The result of a cell value parse: the kind of value, the flags of the parts found, the format
 * code that reproduces the text and the value.
 */
class PatternBuilder {
    int kind;
    int flags;
    private String format;
    private Object value;

    void reset() {
        kind = 0;
        flags = 0;
        format = null;
        value = null;
    }

    void addFlag(int flag) {
        flags |= flag;
    }

    String getFormat() {
        return format;
    }

    void setFormat(String format) {
        this.format = format;
    }

    Object getValue() {
        return value;
    }

    void setValue(Object value) {
        this.value = value;
    }
}
