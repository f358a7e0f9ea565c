/*
 * Holds four colour component bytes, fixed at construction; ColorConverter.convert fills them with
 * the inverted cyan, magenta, yellow and black channel bytes, in that order.
 */
package com.belvovio.watermark.internal.shaded.core.pd.internal.drawing;

/**
 * The four 8-bit components of a colour, in order.
 */
public class ColorComponents {
    /**
     * Java bytes are signed, so a stored 255 (no ink) reads back as -1; mask with 0xFF to get 0 to
     * 255.
     */
    private final byte first;
    private final byte second;
    private final byte third;
    private final byte fourth;

    public ColorComponents(byte first, byte second, byte third, byte fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public byte getFirst() {
        return first;
    }

    public byte getSecond() {
        return second;
    }

    public byte getThird() {
        return third;
    }

    public byte getFourth() {
        return fourth;
    }
}
