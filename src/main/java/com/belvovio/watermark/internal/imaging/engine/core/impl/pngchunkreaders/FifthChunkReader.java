package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunkreaders;

/**
 * Reads the gAMA chunk: the image gamma (11.3.3.2) of ISO/IEC 15948.
 */
class FifthChunkReader extends RawChunkReader {
    FifthChunkReader() {
    }

    @Override
    public int getChunkType() {
        return 1732332865;
    }
}
