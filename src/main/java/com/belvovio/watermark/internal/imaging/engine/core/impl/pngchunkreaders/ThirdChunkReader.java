package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunkreaders;

/**
 * Reads the zTXt chunk: compressed textual data (11.3.4.4) of ISO/IEC 15948.
 */
class ThirdChunkReader extends RawChunkReader {
    ThirdChunkReader() {
    }

    @Override
    public int getChunkType() {
        return 2052348020;
    }
}
