package com.belvovio.watermark.internal.properties;

public class ColorIndexRecord extends DrawingStyleBase {
    public ColorIndexRecord(Record record) {
        super(record);
    }

    public final byte getColorIndex() {
        // Bits 1 to 7 of the flags, so 0 to 127; flags 0x0005 give 2.
        return (byte) ((getFlags() & 0x00FE) >> 1);
    }

    public final boolean isFlag0() {
        return hasFlag(0);
    }

}
