package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks;

/**
 * The background colour bKGD (ISO/IEC 15948 11.3.5.1), read as a grey level: the first 16-bit
 * sample (grey, or red of an RGB background), or the palette index of a palette image.
 */
public class PngChromaticityChunk extends PngChunk {
    public PngChromaticityChunk(byte[] data) {
        super("bKGD", data);
    }

    public int getValue() {
        byte[] data = getBytes();
        if (data.length >= 2) {
            return (data[0] & 0xFF) << 8 | (data[1] & 0xFF);
        }
        return data.length == 1 ? data[0] & 0xFF : 0;
    }
}
