package com.belvovio.watermark.internal.rtf.writer;

/**
 * Values of a series or error bars (ECMA-376 part 1, 21.2.2.224 val, 21.2.2.113 minus, 21.2.2.148
 * plus): a reference or literal values.
 */
class SeriesValues {

    private CacheData literal;

    CacheData getLiteral() {
        return literal;
    }

    void setLiteral(CacheData value) {
        literal = value;
    }

    private DataReference reference;

    DataReference getReference() {
        return reference;
    }

    void setReference(DataReference value) {
        reference = value;
    }
}
