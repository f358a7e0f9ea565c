package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunkreaders;

/**
 * Reads the cHRM chunk: the primary chromaticities and white point (11.3.3.1) of ISO/IEC 15948.
 */
class SecondChunkReader extends RawChunkReader {
    SecondChunkReader() {
    }

    @Override
    public int getChunkType() {
        return 1665684045;
    }
}
