/*
 * Keeps a float array beside an independently set value count; neither setter adjusts the other
 * field, so the count may differ from the array length.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public class FloatTrack extends Node2 {
    private float[] values;
    private int valueCount;

    public final float[] getValues() {
        return this.values;
    }

    public final void setValues(float[] value) {
        this.values = value;
    }

    public final int getValueCount() {
        return this.valueCount;
    }

    public final void setValueCount(int value) {
        this.valueCount = value;
    }
}
