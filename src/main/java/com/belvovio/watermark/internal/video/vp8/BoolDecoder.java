package com.belvovio.watermark.internal.video.vp8;

import com.belvovio.watermark.internal.system.Disposable;

/**
 * The boolean entropy decoder of VP8 (RFC 6386, 7.3): each call reads one bool whose probability
 * of being 0 is prob / 256, from a partition of the frame. Past the end of the data it reads zero
 * bytes, as the RFC's decoder does.
 */
public class BoolDecoder implements Disposable {
    private final byte[] data;
    private int position;
    private int value;
    private int range = 255;
    private int bitCount;

    public BoolDecoder(byte[] data) {
        this.data = data;
        this.value = (nextByte() << 8) | nextByte();
    }

    private int nextByte() {
        return position < data.length ? data[position++] & 0xff : 0;
    }

    /** One bool of the probability prob (1 to 255) of a 0, as 0 or 1. */
    public int readBit(int prob) {
        int split = 1 + (((range - 1) * prob) >> 8);
        int bigSplit = split << 8;
        int result;
        if (value >= bigSplit) {
            result = 1;
            range -= split;
            value -= bigSplit;
        } else {
            result = 0;
            range = split;
        }
        while (range < 128) {
            value <<= 1;
            range <<= 1;
            if (++bitCount == 8) {
                bitCount = 0;
                value |= nextByte();
            }
        }
        return result;
    }

    /** One bool of the probability prob, as a byte. */
    public byte readBitAsByte(int prob) {
        return (byte) readBit(prob);
    }

    /** One bool of even probability (the flag L(1) of the RFC). */
    public byte readFlag() {
        return (byte) readBit(128);
    }

    /** An unsigned literal of bits bools of even probability, most significant first (L(n)). */
    public int readBitValue(int bits) {
        int result = 0;
        for (int i = 0; i < bits; i++) {
            result = (result << 1) | readBit(128);
        }
        return result;
    }

    /**
     * An optional signed value: a flag, then when it is set a magnitude of bits bools and a sign
     * (the quantizer and segment updates of 9.3 and 9.6); 0 when the flag is clear.
     */
    public int readSignedValue(int bits) {
        if (readBit(128) == 0) {
            return 0;
        }
        int magnitude = readBitValue(bits);
        return readBit(128) != 0 ? -magnitude : magnitude;
    }

    /** An updated motion vector probability: 7 bits shifted left by one, 0 read as 1 (17.2). */
    public int readProbValue() {
        int value = readBitValue(7) << 1;
        return value != 0 ? value : 1;
    }

    /**
     * The extra bits of a DCT value category: one bool for each probability of the list, most
     * significant first, up to its terminating 0 (13.2).
     */
    public int readProbBits(byte[] probs) {
        int result = 0;
        for (int i = 0; i < probs.length && probs[i] != 0; i++) {
            result = (result << 1) | readBit(probs[i] & 0xff);
        }
        return result;
    }

    /**
     * A value coded with a tree of the RFC's form (8.1): from index 0, the branch taken goes on to
     * tree[i + bool] while that is positive, the bool read with probs[i / 2]; the leaf reached holds
     * the negated value.
     */
    public int readTree(byte[] tree, byte[] probs) {
        int i = 0;
        while ((i = tree[i + readBit(probs[i >> 1] & 0xff)]) > 0) {
            // follow the branch
        }
        return -i;
    }

    @Override
    public void dispose() {
    }
}
