/*
 * Holds a PNG chunk's type and data bytes as given, and offers subclasses a big-endian reader for
 * the 4-byte integers that chunk fields use.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks;

/**
 * A chunk of a PNG stream: its type and data (ISO/IEC 15948 5.3).
 */
public class PngChunk {
    private final String chunkType;

    private final byte[] bytes;

    public PngChunk(String chunkType, byte[] bytes) {
        this.chunkType = chunkType;
        this.bytes = bytes;
    }

    public String getChunkType() {
        return this.chunkType;
    }

    public byte[] getBytes() {
        return this.bytes;
    }

    /**
     * Bytes 00 00 01 00 give 256; offset + 3 must lie within data.
     */
    protected static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) << 24 | (data[offset + 1] & 0xFF) << 16 | (data[offset + 2] & 0xFF) << 8 | (data[offset + 3] & 0xFF);
    }
}
