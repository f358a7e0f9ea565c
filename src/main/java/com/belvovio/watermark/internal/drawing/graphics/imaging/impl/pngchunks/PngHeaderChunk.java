package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks;

/**
 * The image header IHDR (ISO/IEC 15948 11.2.2): width, height, bit depth, colour type,
 * compression, filter and interlace methods.
 */
public class PngHeaderChunk extends PngChunk {
    public PngHeaderChunk(byte[] data) {
        super("IHDR", data);
    }

    public int getWidth() {
        return readInt(getBytes(), 0);
    }

    public int getHeight() {
        return readInt(getBytes(), 4);
    }

    public byte getBitDepth() {
        return getBytes()[8];
    }

    public int getColorType() {
        return getBytes()[9] & 0xFF;
    }

    public int getInterlace() {
        return getBytes()[12] & 0xFF;
    }
}
