package com.belvovio.watermark.internal.webp.lossless;

/**
 * Block and pixel arithmetic of the WebP lossless format (WebP lossless bitstream, 4).
 */
final class BlockMath {
    private BlockMath() {
    }

    /**
     * The number of blocks of 1 << bits pixels that cover size pixels (DIV_ROUND_UP of the
     * specification).
     */
    static int subSampleSize(int size, int bits) {
        return (size + (1 << bits) - 1) >> bits;
    }

    /**
     * The per-channel difference a - b of two ARGB pixels, each channel modulo 256: the residual
     * that the predictor transform stores.
     */
    static int subtractPixels(int a, int b) {
        int alphaAndGreen = 0x00ff00ff + (a & 0xff00ff00) - (b & 0xff00ff00);
        int redAndBlue = 0xff00ff00 + (a & 0x00ff00ff) - (b & 0x00ff00ff);
        return (alphaAndGreen & 0xff00ff00) | (redAndBlue & 0x00ff00ff);
    }
}
