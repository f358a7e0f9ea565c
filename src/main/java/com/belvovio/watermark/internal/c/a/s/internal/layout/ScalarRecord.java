/*
 * An Entry subtype carrying one int value, stored and returned unchanged.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public class ScalarRecord extends Entry {
    private int value;

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
