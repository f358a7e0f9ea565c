package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks;

/** The bKGD chunk of a truecolour image: the red, green and blue samples, combined. */
public class RgbBackgroundChunk extends BackgroundChunk {
    private int rgb;

    public int getRgb() {
        return rgb;
    }

    public void setRgb(int value) {
        rgb = value;
    }
}
