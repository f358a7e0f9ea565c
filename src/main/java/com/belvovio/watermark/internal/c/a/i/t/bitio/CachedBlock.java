package com.belvovio.watermark.internal.c.a.i.t.bitio;

/**
 * The coefficients of a block kept between the scans of a progressive image, packed, or
 * compressed where that made them smaller.
 */
public class CachedBlock {
    private short[] data;
    private boolean compressed;

    public short[] getData() {
        return data;
    }

    public void setData(short[] value) {
        data = value;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean value) {
        compressed = value;
    }
}
