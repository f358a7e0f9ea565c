package com.belvovio.watermark.internal.cells;

/**
 * An embedded part of a shape (its picture or object) in the package.
 */
class EmbeddedPart {
    private Object part;

    Object getPart() {
        return part;
    }

    void setPart(Object value) {
        this.part = value;
    }
}
