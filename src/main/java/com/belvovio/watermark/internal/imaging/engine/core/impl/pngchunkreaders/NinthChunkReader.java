package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunkreaders;

/**
 * Reads the sBIT chunk: the significant bits (11.3.3.4) of ISO/IEC 15948.
 */
class NinthChunkReader extends RawChunkReader {
    NinthChunkReader() {
    }

    @Override
    public int getChunkType() {
        return 1933723988;
    }
}
