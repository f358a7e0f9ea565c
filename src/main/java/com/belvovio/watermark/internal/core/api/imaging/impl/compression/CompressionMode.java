package com.belvovio.watermark.internal.core.api.imaging.impl.compression;

/** The JPEG process an image is written with: 0 baseline, 1 progressive, 2 lossless, 3 JPEG-LS. */
public class CompressionMode {
    public static final int BASELINE = 0;
    public static final int PROGRESSIVE = 1;
    public static final int LOSSLESS = 2;
    public static final int JPEG_LS = 3;

    private final int type;

    public CompressionMode(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
