package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks;

/** The bKGD chunk of a greyscale image: a two-byte grey level. */
public class GrayBackgroundChunk extends BackgroundChunk {
    private int gray;

    public int getGray() {
        return gray;
    }

    public void setGray(int value) {
        gray = value;
    }
}
