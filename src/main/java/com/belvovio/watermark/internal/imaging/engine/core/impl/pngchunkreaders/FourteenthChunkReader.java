package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunkreaders;

/**
 * Reads the tRNS chunk: the transparency (11.3.2.1) of ISO/IEC 15948.
 */
class FourteenthChunkReader extends RawChunkReader {
    FourteenthChunkReader() {
    }

    @Override
    public int getChunkType() {
        return 1951551059;
    }
}
