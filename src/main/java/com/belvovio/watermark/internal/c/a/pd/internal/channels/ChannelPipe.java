package com.belvovio.watermark.internal.c.a.pd.internal.channels;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.BufferSink;

/**
 * Compresses the rows of one channel of a Photoshop image with PackBits (Adobe Photoshop File
 * Formats Specification, Image Data Section, compression 1, RLE): the channel's bytes are taken
 * in as they come, each complete row is packed into the data buffer and its packed length, a
 * big-endian 16-bit count, goes into the lengths buffer.
 */
public class ChannelPipe {
    private final int bytesPerRow;
    private final int rows;
    private final BufferSink dataBuffer;
    private final BufferSink lengthsBuffer;
    private final byte[] row;
    private final byte[] packed;
    private int filled;
    private int rowsWritten;

    /**
     * A pipe for the rows of the channel; the data buffer must take the packed size
     * ({@link #getBufferSize(int, int)}) and the lengths buffer two bytes a row.
     */
    public ChannelPipe(int bufferSize, int bytesPerRow, int rows, int lengthCount, BufferSink dataBuffer, BufferSink lengthsBuffer) {
        this.bytesPerRow = bytesPerRow;
        this.rows = rows;
        this.dataBuffer = dataBuffer;
        this.lengthsBuffer = lengthsBuffer;
        this.row = new byte[bytesPerRow];
        this.packed = new byte[packedRowSize(bytesPerRow)];
    }

    /**
     * The most bytes the packed rows take: each row's bytes and one header byte for every 128.
     */
    public static int getBufferSize(int bytesPerRow, int rows) {
        return packedRowSize(bytesPerRow) * rows;
    }

    /**
     * The most bytes the packed rows take, as getBufferSize.
     */
    public static int calculateSize(int bytesPerRow, int rows) {
        return getBufferSize(bytesPerRow, rows);
    }

    public BufferSink getDataBuffer() {
        return this.dataBuffer;
    }

    public BufferSink getLengthsBuffer() {
        return this.lengthsBuffer;
    }

    /**
     * Takes in the channel's next bytes; each row they complete is packed.
     */
    public void write(byte[] buffer, int offset, int length) {
        int at = offset;
        int end = offset + length;
        while (at < end && this.rowsWritten < this.rows) {
            int count = Math.min(end - at, this.bytesPerRow - this.filled);
            System.arraycopy(buffer, at, this.row, this.filled, count);
            this.filled += count;
            at += count;
            if (this.filled == this.bytesPerRow) {
                int size = pack(this.row, this.bytesPerRow, this.packed);
                this.dataBuffer.write(this.packed, size);
                this.lengthsBuffer.write(new byte[] { (byte) (size >> 8), (byte) size }, 2);
                this.filled = 0;
                this.rowsWritten++;
            }
        }
    }

    private static int packedRowSize(int bytesPerRow) {
        return bytesPerRow + (bytesPerRow + 127) / 128;
    }

    /**
     * PackBits: a run of 3 to 128 equal bytes as the header 1 - n (as a byte) and the byte; other
     * bytes as literals of up to 128, the header n - 1 and the bytes (so a row never grows by more
     * than a byte for every 128).
     */
    static int pack(byte[] source, int length, byte[] target) {
        int out = 0;
        int i = 0;
        while (i < length) {
            int run = 1;
            while (i + run < length && run < 128 && source[i + run] == source[i]) {
                run++;
            }
            if (run >= 3) {
                target[out++] = (byte) (1 - run);
                target[out++] = source[i];
                i += run;
                continue;
            }
            int start = i;
            int literal = 0;
            while (i < length && literal < 128) {
                if (i + 2 < length && source[i + 1] == source[i] && source[i + 2] == source[i]) {
                    break;
                }
                i++;
                literal++;
            }
            if (literal == 0) {
                literal = 1;
                i++;
            }
            target[out++] = (byte) (literal - 1);
            System.arraycopy(source, start, target, out, literal);
            out += literal;
        }
        return out;
    }
}
