/*
 * Reads the four-bit field in bits 8 to 11 of the copied flags and returns it as a byte.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.util.TypeUtils;

public class BitsRecord extends NibbleBaseRecord {
    public BitsRecord(Record record) {
        super(record);
    }

    public final byte getNibbleValue() {
        // The nibble is already 0 to 15 before TypeUtils converts it, and getBits returns this
        // unchanged.
        return TypeUtils.castToByte(getNibble(), 6);
    }

    /** The CombineMode (MS-EMFPLUS 2.1.1.4) of the flags. */
    public final byte getBits() {
        return getNibbleValue();
    }
}
