/*
 * Exposes the four-bit field from bits 8 to 11 of the flags as a byte, under two getter names.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.util.TypeUtils;

public class NibbleRecord extends NibbleBaseRecord {

    public NibbleRecord(Record record) {
        super(record);
    }

    /**
     * getMode returns this value unchanged.
     */
    public final byte getNibbleValue() {
        return TypeUtils.castToByte(getNibble(), 6);
    }

    /** The CombineMode (MS-EMFPLUS 2.1.1.4) of the flags. */
    public final byte getMode() {
        return getNibbleValue();
    }
}
