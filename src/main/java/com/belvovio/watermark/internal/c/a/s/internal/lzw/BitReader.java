package com.belvovio.watermark.internal.c.a.s.internal.lzw;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.exceptions.EndOfStreamException;

/**
 * Reads bits least-significant first; earlier bits land in the low end of the result.
 */
public class BitReader {
    private final SubStream source;
    private final static byte[] BIT_MASKS = {0x01, 0x03, 0x07, 0x0F, 0x1F, 0x3F, 0x7F, (byte)0xFF};
    private int currentByte;
    private int bitsLeft;

    /// <summary>
    /// Initializes a new instance of the <see cref="BitReader"/> class for reading bits from the <see cref="SubStream"/> string.
    /// </summary>
    public BitReader(SubStream source) {
        this.source = source;
        // -1 means no byte is loaded, so the next readBits fetches one.
        this.bitsLeft = -1;
    }

    /**
     * Drops any partly used byte; bit reading resumes at the next stream byte.
     */
    public int read(byte[] buffer, int index, int count) {
        // Reset current byte and position as Read operation call directly to stream
        this.reset();
        return this.source.read(buffer, index, count);
    }

    /// <summary>
    /// Returns several bits of an input byte stream as an actual bit value.
    /// </summary>
    public int readBits(int bitCount) {
        int ret = 0;
        int shift = 0;
        while (bitCount > 0) {
            // bitsLeft counts bits already used, so 8 means the byte is spent.
            if (bitsLeft < 0 || 8 <= bitsLeft) {
                currentByte = source.readByte();
                bitsLeft = 0;

                if (currentByte == -1) {
                    throw new EndOfStreamException();
                }
            }

            int i = 0;
            // Takes only the bits left in the current byte and the rest from the next one.
            if (bitsLeft + bitCount - 8 > 0) {
                i = 8 - bitsLeft;
            } else {
                i = bitCount;
            }

            ret |= (currentByte & (BIT_MASKS[i - 1] & 0xff)) << shift;
            shift += i;
            bitsLeft += i;

            if (bitsLeft < 8) {
                currentByte >>= i;
            }

            bitCount -= i;
        }

        return ret;
    }

    /// <summary>
    /// Resets the bit reader
    /// </summary>
    public void reset() {
        this.bitsLeft = -1;
    }
}
