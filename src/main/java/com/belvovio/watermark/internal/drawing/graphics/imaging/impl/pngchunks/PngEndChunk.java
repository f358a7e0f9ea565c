package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks;

/**
 * The image trailer IEND (ISO/IEC 15948 11.2.5).
 */
public class PngEndChunk extends PngChunk {
    public PngEndChunk() {
        super("IEND", new byte[0]);
    }
}
