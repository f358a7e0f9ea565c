package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunkreaders;

/**
 * Reads the iCCP chunk: the embedded ICC profile (11.3.3.3) of ISO/IEC 15948.
 */
class SeventhChunkReader extends RawChunkReader {
    SeventhChunkReader() {
    }

    @Override
    public int getChunkType() {
        return 1766015824;
    }
}
