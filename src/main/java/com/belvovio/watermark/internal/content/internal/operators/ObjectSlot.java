/*
 * Wraps one 32-bit value that ObjectTable reads for each entry.
 */
package com.belvovio.watermark.internal.content.internal.operators;

public class ObjectSlot {
    private int value;

    public ObjectSlot(int value) {
        this.value = value;
    }
}
