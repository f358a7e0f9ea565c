package com.belvovio.watermark.internal.pdf;

/**
 * How an image is placed on a page: the filter its data is encoded with, whether it is a mask,
 * and the blend mode (a BlendMode code, 0 for Normal, ISO 32000-1, 11.3.5) it is painted with.
 */
public class ImageOptions {
    private final int filterType;
    private boolean masked;
    private int blendMode;

    public ImageOptions(int filterType) {
        this.filterType = filterType;
    }

    public int getFilterType() {
        return filterType;
    }

    public boolean isMasked() {
        return masked;
    }

    public void setMasked(boolean value) {
        masked = value;
    }

    public int getBlendMode() {
        return blendMode;
    }

    public void setBlendMode(int value) {
        blendMode = value;
    }
}
