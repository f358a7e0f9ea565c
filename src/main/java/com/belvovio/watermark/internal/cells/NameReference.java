package com.belvovio.watermark.internal.cells;

/**
 * A name of a worksheet that refers to another name: its key, its target and its name.
 */
class NameReference {
    long id;
    Object target;
    String name;
    boolean hidden;

    NameReference(boolean hidden) {
        this.hidden = hidden;
    }
}
