/*
 * Packs variable-width codes most-significant-bit first into 255-byte blocks and passes each full
 * block to the buffer processor. writeByte ends the sequence. It emits the end code, writes the
 * partial block, and writes any leftover bits padded into one byte. It then resets the bit and
 * byte state for the next sequence.
 */
package com.belvovio.watermark.internal.core.lib.system.internal.lzw;

import com.belvovio.watermark.internal.c.a.s.internal.lzw.LzwEncoder;
import com.belvovio.watermark.internal.c.a.s.internal.buffers.BufferProcessor;

public class LzwBlockEncoder extends LzwEncoder {
    private byte[] block = new byte[255];
    private int byteCount;
    private int bitBuffer;
    private int bitCount;

    public LzwBlockEncoder(BufferProcessor stream, int codeSize) {
        super(stream, codeSize, 2);
    }

    @Override
    public void writeByte(int code) {
        super.writeByte(code);
        this.writeCode(this.getEndCode());
        if (this.byteCount > 0) {
            this.writeBlock(this.byteCount);
        }
        this.byteCount = 0;
        if (this.bitCount > 0) {
            // The leftover bits move to the top of the byte: with 3 bits left they are shifted
            // left by 5, and the low 5 bits are zero.
            this.block[this.byteCount++] = (byte) (this.bitBuffer << (8 - this.bitCount));
        }
        this.getBufferProcessor().writeBytes(this.block, this.byteCount);
        this.getBufferProcessor().flush(code);
        this.bitCount = 0;
        this.byteCount = 0;
        this.bitBuffer = 0;
    }

    @Override
    protected int adjustCode(int code) {
        return code - 1;
    }

    @Override
    protected void writeCode(int code) {
        // The new code enters the low bits. With codeSize 9, bitCount becomes 9, one byte is taken
        // from the top 8 pending bits, and 1 bit stays.
        this.bitBuffer = (this.bitBuffer << this.getCodeSize()) | code;
        this.bitCount += this.getCodeSize();
        while (this.bitCount >= 8) {
            this.block[this.byteCount++] = (byte) (this.bitBuffer >> (this.bitCount - 8));
            // A full block goes out at once, and a fresh array is used for the next one.
            if (this.byteCount == this.block.length) {
                this.writeBlock(this.byteCount);
                this.block = new byte[255];
                this.byteCount = 0;
            }
            this.bitCount -= 8;
        }
    }

    private void writeBlock(int length) {
        this.getBufferProcessor().writeBytes(this.block, length);
    }
}
