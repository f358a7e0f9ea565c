package com.belvovio.watermark.internal.converted.lib.system.internal.buffers;

import com.belvovio.watermark.internal.converted.lib.system.internal.digest.Keywords;
import com.belvovio.watermark.internal.converted.lib.system.internal.io.DigestInput;

/**
 * The bytes of a digest input held in memory, with a read position. Its 32-bit values are big
 * endian.
 */
public class DigestBuffer {
    private final byte[] data;
    private int length;
    private int position;
    private String algorithm;

    private DigestBuffer(int capacity) {
        data = new byte[capacity];
    }

    public static DigestBuffer allocate(int capacity) {
        return new DigestBuffer(capacity);
    }

    /**
     * Reads the input's stream from its position into the buffer, up to the buffer's capacity or
     * the stream's end, and takes the input's digest algorithm.
     */
    public void load(DigestInput input) {
        algorithm = input.getAlgorithm();
        length = 0;
        position = 0;
        while (length < data.length) {
            int count = input.getStream().read(data, length, data.length - length);
            if (count <= 0) {
                break;
            }
            length += count;
        }
    }

    /**
     * The 32-bit value at the offset; the position does not move.
     */
    public int readInt32(int offset) {
        byte[] bytes = new byte[4];
        System.arraycopy(data, offset, bytes, 0, 4);
        return Keywords.readInt32(bytes);
    }

    public void skip(int count) {
        position += count;
    }

    /**
     * The next count bytes from the position, which moves past them.
     */
    public byte[] readBytes(int count) {
        byte[] bytes = new byte[count];
        System.arraycopy(data, position, bytes, 0, count);
        position += count;
        return bytes;
    }

    public String getAlgorithm() {
        return algorithm;
    }
}
