/*
 * Adds one integer spacing value, 0 until set, to a base record built from the source record.
 */
package com.belvovio.watermark.internal.properties;

/**
 * Spacing style with value
 */
public class SpacingStyle extends BaseRecord {
    public SpacingStyle(Record source) {
        super(source);
    }

    private int value;

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
