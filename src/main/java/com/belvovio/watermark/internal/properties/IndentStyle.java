/*
 * Wraps a source record as a base record and adds one integer value, which is 0 until setValue is
 * called.
 */
package com.belvovio.watermark.internal.properties;

/**
 * Indentation style with value
 */
public class IndentStyle extends BaseRecord {
    public IndentStyle(Record record) {
        super(record);
    }

    private int value;
    public final int getValue() {
        return value;
    }

    public final void setValue(int val) {
        value = val;
    }
}
