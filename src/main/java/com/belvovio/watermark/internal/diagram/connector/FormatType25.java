package com.belvovio.watermark.internal.diagram.connector;

/**
 * A number token of a binary formula given in a unit: the token byte, then the number as an
 * 8-byte little-endian double in the drawing's internal unit. Subclasses give its text in their
 * unit.
 */
abstract class FormatType25 {
    private final double value;

    FormatType25(byte[] stream, int index) throws Exception {
        this.value = Double.longBitsToDouble(readInt64(stream, index + 1));
    }

    private static long readInt64(byte[] stream, int offset) {
        long bits = 0;
        for (int i = 7; i >= 0; i--) {
            bits = (bits << 8) | (stream[offset + i] & 0xFFL);
        }
        return bits;
    }

    double getValue() {
        return value;
    }

    public abstract String toText(String... args);
}
