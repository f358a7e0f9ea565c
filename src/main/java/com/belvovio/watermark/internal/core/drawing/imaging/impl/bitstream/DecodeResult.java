package com.belvovio.watermark.internal.core.drawing.imaging.impl.bitstream;

/**
 * Bits read ahead from a bit stream: type 0 when they were read, 1 when fewer remain than asked
 * for, 2 when no data remains (the message says why); value holds the bits.
 */
public class DecodeResult {
    public int type;
    public int value;
    public String message;

    public DecodeResult(int type, int value, String message) {
        this.type = type;
        this.value = value;
        this.message = message;
    }
}
