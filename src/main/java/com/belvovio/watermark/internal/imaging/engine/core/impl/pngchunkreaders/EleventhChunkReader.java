package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunkreaders;

/**
 * Reads the sPLT chunk: a suggested palette (11.3.5.4) of ISO/IEC 15948.
 */
class EleventhChunkReader extends RawChunkReader {
    EleventhChunkReader() {
    }

    @Override
    public int getChunkType() {
        return 1934642260;
    }
}
