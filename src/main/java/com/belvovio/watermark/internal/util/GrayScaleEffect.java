package com.belvovio.watermark.internal.util;

/**
 * The picture drawn in shades of grey (MS-ODRAW pictureGray): each pixel gets its luminance
 * (ITU-R BT.601 weights) in all three colour channels. Alpha is kept.
 */
public final class GrayScaleEffect implements ImageFilter.Effect {
    public int apply(int argb) {
        int grey = luminance(argb);
        return (argb & 0xFF000000) | (grey << 16) | (grey << 8) | grey;
    }

    /** The luminance of the pixel, 0..255. */
    static int luminance(int argb) {
        int red = (argb >> 16) & 0xFF;
        int green = (argb >> 8) & 0xFF;
        int blue = argb & 0xFF;
        return Math.min(255, Math.round(0.299f * red + 0.587f * green + 0.114f * blue));
    }
}
