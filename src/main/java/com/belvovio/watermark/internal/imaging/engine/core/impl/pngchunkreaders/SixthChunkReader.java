package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunkreaders;

/**
 * Reads the hIST chunk: the palette histogram (11.3.5.2) of ISO/IEC 15948.
 */
class SixthChunkReader extends RawChunkReader {
    SixthChunkReader() {
    }

    @Override
    public int getChunkType() {
        return 1749635924;
    }
}
