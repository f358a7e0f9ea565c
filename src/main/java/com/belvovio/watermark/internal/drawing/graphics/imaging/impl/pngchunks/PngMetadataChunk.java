package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks;

/**
 * An ancillary chunk kept as it stands (gamma, chromaticities, colour profile and the like).
 */
public class PngMetadataChunk extends PngChunk {
    public PngMetadataChunk(String chunkType, byte[] data) {
        super(chunkType, data);
    }
}
