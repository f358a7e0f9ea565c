package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunkreaders;

/**
 * Reads the sRGB chunk: the standard RGB colour space rendering intent (11.3.3.5) of ISO/IEC 15948.
 */
class TenthChunkReader extends RawChunkReader {
    TenthChunkReader() {
    }

    @Override
    public int getChunkType() {
        return 1934772034;
    }
}
