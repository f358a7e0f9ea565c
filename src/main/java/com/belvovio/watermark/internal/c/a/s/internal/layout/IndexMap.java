/*
 * Records an index array with its offset and length.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public final class IndexMap extends Node2 {
    private int offset;
    private int length;
    private int[] indices;

    public final void setOffset(int value) {
        this.offset = value;
    }

    public final int getLength() {
        return this.length;
    }

    public final void setLength(int value) {
        this.length = value;
    }

    /**
     * Sets length from the array's size, so null throws NullPointerException; a later setLength
     * can override it.
     */
    public final void setIndices(int[] value) {
        this.indices = value;
        this.length = value.length;
    }
}
