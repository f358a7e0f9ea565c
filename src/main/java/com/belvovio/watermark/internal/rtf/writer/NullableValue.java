/*
 * Wraps one double, which can be created only through the static factory of and is read back
 * unchanged by getValue.
 */
package com.belvovio.watermark.internal.rtf.writer;

/**
 * A number that may be absent.
 */
final class NullableValue {
    private final double value;

    private NullableValue(double value) {
        this.value = value;
    }

    static NullableValue of(double value) {
        return new NullableValue(value);
    }

    double getValue() {
        return value;
    }
}
