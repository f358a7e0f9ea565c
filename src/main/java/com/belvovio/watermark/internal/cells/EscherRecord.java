package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;

/**
 * A record of a workbook stream that is built in memory: its type, its length and its data,
 * written as the 2-byte type, the 2-byte length and the data.
 */
class EscherRecord {
    private int type;
    private int length;
    protected byte[] data;

    int getType() {
        return type;
    }

    void setType(int value) {
        type = value;
    }

    int getLength() {
        return length;
    }

    void setLength(int value) {
        length = value;
    }

    void writeTo(RecordOutput output) throws Exception {
        byte[] rec = new byte[4 + (data == null ? 0 : data.length)];
        System.arraycopy(BitConverter.getBytes((short) type), 0, rec, 0, 2);
        System.arraycopy(BitConverter.getBytes((short) length), 0, rec, 2, 2);
        if (data != null) {
            System.arraycopy(data, 0, rec, 4, data.length);
        }
        output.write(rec);
    }
}
