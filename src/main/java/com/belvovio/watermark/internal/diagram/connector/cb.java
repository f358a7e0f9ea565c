package com.belvovio.watermark.internal.diagram.connector;

/**
 * The source of a binary row: its data and its header.
 */
class cb {
    private final byte[] data;
    private final RowHeader header;

    cb(byte[] data, RowHeader header) {
        this.data = data;
        this.header = header;
    }

    /**
     * The row's data.
     */
    byte[] a() {
        return data;
    }

    /**
     * The row's header.
     */
    RowHeader b() {
        return header;
    }
}
