package com.belvovio.watermark.internal.diagram.connector;

/**
 * The header at the start of a binary diagram's stream: its type (4 bytes) and its format
 * (2 bytes).
 */
class StreamHeader {
    private final int type;
    private final short format;

    StreamHeader(byte[] data) {
        this.type = data.length >= 4 ? ByteReader.readInt(data, 0) : 0;
        this.format = data.length >= 6 ? (short) ((data[4] & 0xFF) | (data[5] & 0xFF) << 8) : 0;
    }

    int getType() {
        return type;
    }

    short getFormat() {
        return format;
    }
}
