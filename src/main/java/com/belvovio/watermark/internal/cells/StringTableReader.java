package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;

import java.util.ArrayList;

/**
 * Reads an XLUnicodeString (MS-XLS 2.5.294) that may go on in the Continue records after its
 * record (MS-XLS 2.1.4): each Continue record starts again with the byte that tells 1-byte from
 * 2-byte characters. After a read, data, index and offset tell where the string ended.
 */
class StringTableReader {
    private final ArrayList buffers;
    private final DocumentModel context;
    byte[] data;
    int index;
    int offset;

    StringTableReader(ArrayList buffers, DocumentModel context) {
        this.buffers = buffers;
        this.context = context;
    }

    /**
     * Reads the string at position of record data, the index-th of the buffers.
     */
    Object read(int index, byte[] record, int position) {
        this.index = index;
        this.data = record;
        int count = BitConverter.readUnsignedShort(data, position);
        boolean wide = (data[position + 2] & 1) != 0;
        position += 3;
        StringBuilder text = new StringBuilder(count);
        while (text.length() < count) {
            if (position >= data.length && this.index + 1 < buffers.size()) {
                this.data = (byte[]) buffers.get(++this.index);
                wide = (data[0] & 1) != 0;
                position = 1;
                continue;
            }
            if (position >= data.length) {
                break;
            }
            int left = count - text.length();
            int fit = wide ? Math.min(left, (data.length - position) / 2) : Math.min(left, data.length - position);
            text.append(ProgIdHelper.readString(data, position, !wide, fit));
            position += wide ? fit * 2 : fit;
            if (fit == 0) {
                break;
            }
        }
        this.offset = position;
        return text.toString();
    }
}
