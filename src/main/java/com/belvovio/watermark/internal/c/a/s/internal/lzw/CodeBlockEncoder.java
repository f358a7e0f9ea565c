/*
 * Packs variable-width LZW codes into bytes, least significant bit first, and sends them through
 * the buffer processor as length-prefixed blocks of at most 255 data bytes. The base encoder calls
 * writeCode for each code. The bits wait in bitBuffer until a whole byte can go into buffer, and a
 * full buffer goes out as one block. writeByte ends the stream: it writes the pending string code
 * and the end code, flushes any leftover bits, emits a zero-length end block, then writes its
 * argument as a raw byte.
 */
package com.belvovio.watermark.internal.c.a.s.internal.lzw;

import com.belvovio.watermark.internal.c.a.s.internal.buffers.BufferProcessor;

public class CodeBlockEncoder extends LzwEncoder {
    private final byte[] buffer;
    private int headerSize = 1;
    private int bufferPos;
    private final int bufferLength;
    private int mask;
    private int bitBuffer;
    private int bitCount;

    public CodeBlockEncoder(BufferProcessor bufferProcessor, int tableBitsSize) {
        this(bufferProcessor, tableBitsSize, 1, 0);
    }

    protected CodeBlockEncoder(BufferProcessor bufferProcessor, int tableBitsSize, int headerSize, int codesHeadroom) {
        super(bufferProcessor, tableBitsSize, codesHeadroom);
        this.headerSize = headerSize;
        // Data bytes start after the header slots, so one block holds at most 255 data bytes.
        this.buffer = new byte[255 + headerSize];
        this.bufferPos = headerSize;
        this.bufferLength = buffer.length;
        this.mask = (1 << this.getCodeSize()) - 1;
    }


    @Override
    public void writeByte(int value) {
        super.writeByte(value);
        writeCode(this.getEndCode());

        if (bufferPos == headerSize) {
            if (bitCount != 0) {
                writeBufferedBlock();
            }
        } else if (bitCount != 0) {
            if (bufferPos < bufferLength) {
                buffer[bufferPos++] = (byte)(bitBuffer & 0xff);
                writeBlock(bufferPos - headerSize);
            } else {
                writeBlock(bufferPos - headerSize);
                writeBufferedBlock();
            }
        } else {
            writeBlock(bufferPos - headerSize);
        }

        writeEndBlock();
        getBufferProcessor().writeByte(value);
    }


    @Override
    protected void writeCode(int code) {
        code &= mask;

        // Example: 3-bit codes 4 then 5 make bitBuffer 4 (3 bits), then 4 | 5<<3 = 44 (6 bits), so
        // no byte is complete yet.
        bitBuffer |= code << bitCount;
        bitCount += getCodeSize();

        while (bitCount >= 8) {
            if (bufferPos < bufferLength) {
                buffer[bufferPos++] = (byte)(bitBuffer & 0xff);
                bitBuffer >>= 8;
                bitCount -= 8;
            } else {
                // When buffer is full, the block is sent and the loop runs again to store the byte
                // that is still waiting.
                writeBlock(bufferPos - headerSize);
                bufferPos = headerSize;
            }
        }
    }

    @Override
    protected void onCodeSizeChanged() {
        // The mask must follow the new width before the next code is written, or wider codes would
        // lose their high bits.
        mask = (1 << getCodeSize()) - 1;

        super.onCodeSizeChanged();
    }


    protected void writeBlock(int length) {
        buffer[0] = (byte)length;
        BufferProcessor bufferProcessor = getBufferProcessor();
        bufferProcessor.writeBytes(buffer, length + 1);
    }

    protected void writeEndBlock() {
        BufferProcessor bufferProcessor = getBufferProcessor();
        bufferProcessor.writeBytes(new byte[1], 1);
    }

    private void writeBufferedBlock() {
        byte[] partialBlock;

        if (headerSize > 0) {
            partialBlock = new byte[2];
            partialBlock[0] = 1;
            partialBlock[1] = (byte)(bitBuffer & 0xff);
        } else {
            partialBlock = new byte[1];
            partialBlock[0] = (byte)(bitBuffer & 0xff);
        }

        BufferProcessor bufferProcessor = getBufferProcessor();
        bufferProcessor.writeBytes(partialBlock, partialBlock.length);
    }
}
