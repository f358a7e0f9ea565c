/*
 * Exposes the low byte of the copied flags through two getters that return the same value.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.util.TypeUtils;

public class ByteFlagRecord extends DrawingStyleBase {
    public ByteFlagRecord(Record record) {
        super(record);
    }

    public final byte getLevelByte() {
        // Converts the masked low byte through TypeUtils.castToByte.
        return TypeUtils.castToByte(getLowByte(), 6);
    }

    public final byte getByteValue() {
        return getLevelByte();
    }
}
