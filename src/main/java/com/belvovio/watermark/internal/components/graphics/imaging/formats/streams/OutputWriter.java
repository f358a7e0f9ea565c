package com.belvovio.watermark.internal.components.graphics.imaging.formats.streams;

import com.belvovio.watermark.internal.io.ImageStream;

/**
 * Writes the numbers and bytes of a RIFF container at the stream's position; numbers are 32-bit,
 * least significant byte first.
 */
public class OutputWriter {
    private final ImageStream stream;

    public OutputWriter(ImageStream stream) {
        this.stream = stream;
    }

    public void writeInt32(int value) {
        stream.write(new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >>> 24)}, 0, 4);
    }

    public void writeBytes(byte[] data) {
        stream.write(data, 0, data.length);
    }

    public void writeBytes(byte[] data, int offset, int count) {
        stream.write(data, offset, count);
    }
}
