package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngchunks;

/**
 * The physical pixel dimensions pHYs (ISO/IEC 15948 11.3.5.3): pixels per unit along x and y, and
 * the unit (1 the metre).
 */
public class PngResolutionChunk extends PngChunk {
    public PngResolutionChunk(byte[] data) {
        super("pHYs", data);
    }

    public long getX() {
        return readInt(getBytes(), 0) & 0xFFFFFFFFL;
    }

    public long getY() {
        return readInt(getBytes(), 4) & 0xFFFFFFFFL;
    }

    public int getUnit() {
        return getBytes()[8] & 0xFF;
    }
}
