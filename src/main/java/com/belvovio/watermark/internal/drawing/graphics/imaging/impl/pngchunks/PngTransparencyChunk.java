package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks;

/**
 * The transparency tRNS (ISO/IEC 15948 11.3.2.1): alpha per palette entry, or the transparent grey
 * or RGB sample values.
 */
public class PngTransparencyChunk extends PngChunk {
    public PngTransparencyChunk(byte[] data) {
        super("tRNS", data);
    }

    public byte[] getData() {
        return getBytes();
    }
}
