/*
 * Splits the copied flags into bit 0 and a seven-bit value taken from bits 1 to 7.
 */
package com.belvovio.watermark.internal.properties;

public class ColorIndexRecord extends DrawingStyleBase {
    public ColorIndexRecord(Record record) {
        super(record);
    }

    public final byte getColorIndex() {
        // Masks bits 1 to 7 and shifts right by one, so flags 0x0005 give 0x0004 >> 1 = 2, and the
        // result is always 0 to 127.
        return (byte) ((getFlags() & 0x00FE) >> 1);
    }

    public final boolean isFlag0() {
        return hasFlag(0);
    }

    /*
     * EmfPlusSetAntiAliasMode (MS-EMFPLUS 2.3.6.1): the A flag and the SmoothingMode (2.1.1.30).
     */

    public final boolean isCustom() {
        return isFlag0();
    }

    public final byte getCapStyle() {
        return getColorIndex();
    }
}
