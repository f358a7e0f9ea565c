package com.belvovio.watermark.internal.diagram.connector;

/**
 * A block of a binary diagram's stream held in memory: its data, and the bytes written for it
 * when it is flushed (its header first, then its data).
 */
abstract class ByteBlockBase {
    private final byte[] data;
    private final java.io.ByteArrayOutputStream written = new java.io.ByteArrayOutputStream();

    ByteBlockBase(byte[] buffer, int offset, int count) {
        data = new byte[count];
        System.arraycopy(buffer, offset, data, 0, count);
    }

    byte[] getData() {
        return data;
    }

    /**
     * Writes the header's bytes ahead of the data.
     */
    void writeHeader(byte[] header) {
        written.write(header, 0, header.length);
        written.write(data, 0, data.length);
    }

    /**
     * The bytes written so far.
     */
    byte[] getWritten() {
        return written.toByteArray();
    }

    abstract void flush();
}
