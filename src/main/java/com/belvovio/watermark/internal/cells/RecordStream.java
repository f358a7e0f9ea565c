package com.belvovio.watermark.internal.cells;

import java.io.EOFException;

/**
 * The records of a revision log held in memory: reads a record's 2-byte type or size, its data,
 * and moves forwards or backwards.
 */
class RecordStream {
    private final byte[] data;
    private int position;

    RecordStream(byte[] data) {
        this.data = data;
    }

    /**
     * Reads two bytes into header and returns them as a little-endian number; 10 (the EOF
     * record) at the end of the data.
     */
    int read(byte[] header) {
        if (position + 2 > data.length) {
            position = data.length;
            return 10;
        }
        header[0] = data[position];
        header[1] = data[position + 1];
        position += 2;
        return (header[0] & 0xFF) | ((header[1] & 0xFF) << 8);
    }

    void skip(int count) {
        position = Math.max(0, Math.min(data.length, position + count));
    }

    void readFully(byte[] buffer) throws EOFException {
        if (position + buffer.length > data.length) {
            throw new EOFException("The record ends early.");
        }
        System.arraycopy(data, position, buffer, 0, buffer.length);
        position += buffer.length;
    }
}
