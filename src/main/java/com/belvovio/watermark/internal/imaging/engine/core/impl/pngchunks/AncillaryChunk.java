package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks;

/**
 * An ancillary chunk kept as it was read (ISO/IEC 15948, 11.3): its type and its data, so that it
 * can be written again unchanged.
 */
public class AncillaryChunk extends PngChunk {
    private final int chunkType;
    private final byte[] data;

    public AncillaryChunk(int chunkType, byte[] data) {
        this.chunkType = chunkType;
        this.data = data;
    }

    /** The chunk type, its four ASCII letters as a big-endian number. */
    public int getChunkType() {
        return chunkType;
    }

    public byte[] getData() {
        return data;
    }
}
