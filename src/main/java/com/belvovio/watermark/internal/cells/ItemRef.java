package com.belvovio.watermark.internal.cells;

/**
 * A reference of a field to another field, by its index (the low 16 bits).
 */
class ItemRef {
    int index;

    ItemRef(int index) {
        this.index = index;
    }
}
