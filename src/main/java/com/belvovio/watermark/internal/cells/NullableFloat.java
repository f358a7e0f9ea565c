/*
 * Holds a float that reads as unset until setValue stores one; nothing sets it back to unset.
 */
package com.belvovio.watermark.internal.cells;

/**
 * A number that may be unset.
 */
class NullableFloat {
    private float value;
    private boolean none = true;

    float getValue() {
        return value;
    }

    boolean isNone() {
        return none;
    }

    void setValue(float value) {
        this.value = value;
        this.none = false;
    }
}
