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

    void skip(long count) {
        skip((int) Math.min(Integer.MAX_VALUE, count));
    }

    /**
     * Reads the type of a binary workbook record (MS-XLSB 2.1.4): one or two bytes of 7 bits, the
     * high bit of the first telling that a second follows.
     */
    int readRecordType() {
        return readVariable(2, "type");
    }

    /**
     * Reads the size of a binary workbook record (MS-XLSB 2.1.4): one to four bytes of 7 bits,
     * each high bit telling that another follows.
     */
    int readRecordSize() {
        return readVariable(4, "size");
    }

    /**
     * Reads the size of the record whose type was just read, and its data.
     */
    byte[] readRecordBytes() {
        int size = readRecordSize();
        if (size > data.length - position) {
            throw new IllegalStateException("The record ends early.");
        }
        byte[] bytes = new byte[size];
        System.arraycopy(data, position, bytes, 0, size);
        position += size;
        return bytes;
    }

    private int readVariable(int maxBytes, String what) {
        int value = 0;
        for (int i = 0; i < maxBytes; i++) {
            if (position >= data.length) {
                throw new IllegalStateException("The stream ends within a record " + what + ".");
            }
            int b = data[position++] & 0xFF;
            value |= (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) {
                break;
            }
        }
        return value;
    }
}
