/*
 * Abstract base for records that read a four-bit field from the flags.
 */
package com.belvovio.watermark.internal.properties;

public abstract class NibbleBaseRecord extends Record {

    protected NibbleBaseRecord(Record record) {
        super(record);
    }

    // Bits 8 to 11 of the flags.
    final byte getNibble() {
        // Flags 0x0300 yield 3, and the result always lies from 0 to 15.
        return (byte) ((getFlags() & 0x0F00) >> 8);
    }

}
