package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * A ColorIndexStruct (MS-PPT 2.12.2): red, green and blue bytes and an index byte, kept as the
 * 32-bit little-endian value they form. An index below 8 names a colour of the colour scheme, 0xFE
 * says the red, green and blue bytes hold the colour, 0xFF says it is undefined.
 */
public class Color2 {
    private final int colorValue;

    public Color2(int value) {
        this.colorValue = value;
    }

    public Color2(long value) {
        this.colorValue = (int) value;
    }

    public int getColorValue() {
        return this.colorValue;
    }

    /** The index byte (the high byte): below 8 a scheme colour, 0xFE RGB, 0xFF undefined. */
    public int getColorIndex() {
        return (this.colorValue >>> 24) & 0xFF;
    }
}
