package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.io.MemoryStream;

/**
 * The data of a binary diagram's stream.
 */
class StreamData {
    private final byte[] data;

    StreamData(byte[] data) {
        this.data = data;
    }

    /**
     * A copy of the stream's bytes.
     */
    byte[] getBytes() {
        return data.clone();
    }

    /**
     * The bytes as a read-only stream.
     */
    MemoryStream toStream() {
        return new MemoryStream(data, false);
    }
}
