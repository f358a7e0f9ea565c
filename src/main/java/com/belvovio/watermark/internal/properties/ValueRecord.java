/*
 * Splits the copied flags into a tested bit and a 15-bit value, and stores an array of
 * colour-model segments.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;

public class ValueRecord extends FlaggedRecord {
    private ColorModel2[] segments;

    public ValueRecord(Record record) {
        super(record);
    }

    public final boolean isHighBitSet() {
        return ((getFlags() & 0x80) > 0);
    }

    public final short getLowValue() {
        // Clears bit 15, so flags 0x8005 give 5 and the result is never negative.
        return (short) (getFlags() & 0x7FFF);
    }

    public final void setSegments(ColorModel2[] value) {
        segments = value;
    }

}
