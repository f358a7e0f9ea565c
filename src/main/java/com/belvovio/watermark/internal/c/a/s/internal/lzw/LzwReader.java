package com.belvovio.watermark.internal.c.a.s.internal.lzw;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.DecodeResult;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;

/**
 * Reads the LZW-coded colour indices of a GIF image (GIF89a, appendix F) from its data sub-blocks:
 * codes of code-size + 1 bits and more, up to 12, least significant bit first, with the clear and
 * end-of-information codes after the roots. Reads may ask for any number of indices; the string a
 * code stands for carries over between reads.
 */
public class LzwReader {
    private static final int MAX_CODES = 4096;

    private final SubStream stream;
    private final int codeSize;
    private final int clearCode;
    private final int endCode;
    private final short[] prefix = new short[MAX_CODES];
    private final byte[] suffix = new byte[MAX_CODES];
    private final byte[] stack = new byte[MAX_CODES + 1];
    private int stackSize;
    private int nextCode;
    private int codeBits;
    private int previous;
    private byte firstOfPrevious;
    private int bitBuffer;
    private int bitCount;
    private int blockLeft;
    private boolean ended;

    public LzwReader(SubStream stream, int codeSize) {
        this.stream = stream;
        this.codeSize = codeSize;
        this.clearCode = 1 << codeSize;
        this.endCode = clearCode + 1;
    }

    /** Starts at the first sub-block with a fresh table. */
    public void onDecodeStart() {
        for (int i = 0; i < clearCode; i++) {
            prefix[i] = -1;
            suffix[i] = (byte) i;
        }
        reset();
        stackSize = 0;
        bitBuffer = 0;
        bitCount = 0;
        blockLeft = 0;
        ended = false;
    }

    /** Writes up to count indices into buffer; the result is met when all count were written. */
    public DecodeResult read(byte[] buffer, int count) {
        int written = 0;
        while (written < count) {
            if (stackSize > 0) {
                buffer[written++] = stack[--stackSize];
                continue;
            }
            int code = nextCode();
            if (code < 0 || code == endCode) {
                ended = true;
                break;
            }
            if (code == clearCode) {
                reset();
                continue;
            }
            if (previous < 0) {
                if (code >= clearCode) {
                    break; // a first code must be a root
                }
                buffer[written++] = (byte) code;
                previous = code;
                firstOfPrevious = (byte) code;
                continue;
            }
            int current = code;
            if (code >= nextCode) {
                if (code > nextCode) {
                    break; // no such code yet
                }
                stack[stackSize++] = firstOfPrevious;
                current = previous;
            }
            while (current >= clearCode) {
                stack[stackSize++] = suffix[current];
                current = prefix[current];
            }
            stack[stackSize++] = suffix[current];
            firstOfPrevious = suffix[current];
            if (nextCode < MAX_CODES) {
                prefix[nextCode] = (short) previous;
                suffix[nextCode] = firstOfPrevious;
                nextCode++;
                if (nextCode == (1 << codeBits) && codeBits < 12) {
                    codeBits++;
                }
            }
            previous = code;
        }
        return new DecodeResult(written, written == count);
    }

    private void reset() {
        nextCode = endCode + 1;
        codeBits = codeSize + 1;
        previous = -1;
    }

    // The next code of the current width, or -1 when the sub-blocks end.
    private int nextCode() {
        while (bitCount < codeBits) {
            int b = nextByte();
            if (b < 0) {
                return -1;
            }
            bitBuffer |= b << bitCount;
            bitCount += 8;
        }
        int code = bitBuffer & ((1 << codeBits) - 1);
        bitBuffer >>>= codeBits;
        bitCount -= codeBits;
        return code;
    }

    private int nextByte() {
        if (ended) {
            return -1;
        }
        if (blockLeft == 0) {
            int size = stream.readByte();
            if (size <= 0) {
                ended = true;
                return -1;
            }
            blockLeft = size;
        }
        int b = stream.readByte();
        if (b < 0) {
            ended = true;
            return -1;
        }
        blockLeft--;
        return b;
    }
}
