package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunkreaders;

/**
 * Reads the eXIf chunk: the Exif profile (PNG extensions 1.5.0, 3.7) of ISO/IEC 15948.
 */
class FourthChunkReader extends RawChunkReader {
    FourthChunkReader() {
    }

    @Override
    public int getChunkType() {
        return 1700284774;
    }
}
