package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunkreaders;

/**
 * Reads the pHYs chunk: the physical pixel dimensions (11.3.5.3) of ISO/IEC 15948.
 */
class EighthChunkReader extends RawChunkReader {
    EighthChunkReader() {
    }

    @Override
    public int getChunkType() {
        return 1883789683;
    }
}
