package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.lookup.Collections.BitArray;

/**
 * The bit codes of a drawing file's bit streams (Open Design Specification for .dwg files, 2:
 * bit codes and data definitions), read from a bit position that advances: raw values are whole
 * bytes taken bit by bit from the high bit down, little-endian; bit-coded values start with a
 * two-bit code that tells their form.
 */
public abstract class BitReader {
    protected final BitArray data;
    protected int position;

    protected BitReader(BitArray data, int position) {
        this.data = data;
        this.position = position;
    }

    /** The bit position after what was read. */
    public int getPosition() {
        return this.position;
    }

    /** B: one bit. */
    protected boolean readBit() {
        if (this.position < 0 || this.position >= this.data.size()) {
            throw new ArgumentOutOfRangeException("position", "The value runs past the end of the data.");
        }
        return this.data.get(this.position++);
    }

    /** count bits, the first the highest. */
    protected long readBits(int count) {
        long value = 0;
        for (int i = 0; i < count; i++) {
            value = value << 1 | (readBit() ? 1 : 0);
        }
        return value;
    }

    /** RC: a raw byte, unsigned. */
    protected int readRawChar() {
        return (int) readBits(8);
    }

    /** RS: a raw short, little-endian. */
    protected short readRawShort() {
        int low = readRawChar();
        return (short) (low | readRawChar() << 8);
    }

    /** RL: a raw long (32 bits), little-endian. */
    protected int readRawLong() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value |= readRawChar() << (8 * i);
        }
        return value;
    }

    /** RD: a raw double, IEEE 754, little-endian. */
    protected double readRawDouble() {
        long bits = 0;
        for (int i = 0; i < 8; i++) {
            bits |= (long) readRawChar() << (8 * i);
        }
        return Double.longBitsToDouble(bits);
    }

    /** BS: 00 a raw short, 01 an unsigned byte, 10 zero, 11 256. */
    protected short readBitShort() {
        switch ((int) readBits(2)) {
            case 0:
                return readRawShort();
            case 1:
                return (short) readRawChar();
            case 2:
                return 0;
            default:
                return 256;
        }
    }

    /** BL: 00 a raw long, 01 an unsigned byte, 10 zero; 11 is not used. */
    protected int readBitLong() {
        switch ((int) readBits(2)) {
            case 0:
                return readRawLong();
            case 1:
                return readRawChar();
            case 2:
                return 0;
            default:
                throw new ArgumentOutOfRangeException("data", "Invalid bit long code.");
        }
    }

    /** BD: 00 a raw double, 01 1.0, 10 0.0; 11 is not used. */
    protected double readBitDouble() {
        switch ((int) readBits(2)) {
            case 0:
                return readRawDouble();
            case 1:
                return 1.0;
            case 2:
                return 0.0;
            default:
                throw new ArgumentOutOfRangeException("data", "Invalid bit double code.");
        }
    }

    /** H: a handle reference: a 4-bit code, a 4-bit byte count, then the bytes, high byte first. */
    protected long readHandle(int[] code) {
        code[0] = (int) readBits(4);
        int count = (int) readBits(4);
        long value = 0;
        for (int i = 0; i < count; i++) {
            value = value << 8 | readRawChar();
        }
        return value;
    }
}
