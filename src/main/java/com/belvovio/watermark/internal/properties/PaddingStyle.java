/*
 * Exposes the low 12 bits of the record's flags as a short.
 */
package com.belvovio.watermark.internal.properties;

/**
 * Table paddings style
 */
public class PaddingStyle extends DrawingStyleBase {
    public PaddingStyle(Record source) {
        super(source);
    }

    /**
     * The range 0 to 4095 fits a short; flags 0xF123 give 0x123, which is 291.
     */
    public final short getShortValue() {
        return (short) (this.getFlags() & 0xfff);
    }
}
