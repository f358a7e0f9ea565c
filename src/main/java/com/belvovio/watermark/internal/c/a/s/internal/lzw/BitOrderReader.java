package com.belvovio.watermark.internal.c.a.s.internal.lzw;

import com.belvovio.watermark.internal.c.a.s.internal.bilevel.BlockReader;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Attributes;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ReadResult;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/**
 * Decodes the LZW data of a TIFF strip (TIFF 6.0, section 13: 8-bit symbols, codes from 9 bits)
 * with its codes read in either bit order: most significant bit first with the code width growing
 * one code early, as TIFF writes them, or, for littleEndian, least significant bit first with the
 * width growing at the table's size, as the old-style LZW variant writes them.
 */
public class BitOrderReader extends LzwDecoder {
    private final BlockReader input;
    private final boolean littleEndian;
    private byte[] buffer;
    private int bufferPos;
    private int bufferLength;
    private long bitBuffer;
    private int bitCount;

    public BitOrderReader(BlockReader input, boolean littleEndian) {
        super(8, 2);
        if (input == null) {
            throw new ArgumentNullException("bufferReader");
        }
        this.input = input;
        this.littleEndian = littleEndian;
    }

    @Override
    protected int adjustCode(int code) {
        return littleEndian ? code : code - 1;
    }

    @Override
    protected Attributes readCode() {
        Attributes result = new Attributes();
        result.flagged = true;
        int size = getCodeSize();
        while (bitCount < size) {
            if (bufferPos >= bufferLength) {
                ReadResult read = input.getSource().readChunk();
                if (read.status != 0) {
                    result.flagged = false;
                    result.label = read.error;
                    break;
                }
                buffer = read.buffer;
                bufferLength = read.count;
                bufferPos = 0;
                continue;
            }
            int value = buffer[bufferPos++] & 0xff;
            if (littleEndian) {
                bitBuffer |= (long) value << bitCount;
            } else {
                bitBuffer = bitBuffer << 8 | value;
            }
            bitCount += 8;
        }
        int mask = (1 << size) - 1;
        if (littleEndian) {
            result.level = (int) (bitBuffer & mask);
            bitBuffer >>>= size;
        } else {
            result.level = (int) (bitBuffer >>> Math.max(bitCount - size, 0)) & mask;
            bitBuffer &= (1L << Math.max(bitCount - size, 0)) - 1;
        }
        bitCount = Math.max(bitCount - size, 0);
        return result;
    }

    /**
     * Decodes count bytes into the buffer from the offset.
     */
    public Attributes decodeRange(byte[] target, int offset, int count) {
        if (offset == 0) {
            return decode(target, count);
        }
        byte[] decoded = new byte[count];
        Attributes result = decode(decoded, count);
        System.arraycopy(decoded, 0, target, offset, Math.min(count, target.length - offset));
        return result;
    }
}
