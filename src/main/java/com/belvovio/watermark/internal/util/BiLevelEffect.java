package com.belvovio.watermark.internal.util;

/**
 * The picture drawn in black and white (MS-ODRAW pictureBiLevel): a pixel whose luminance is at
 * least half becomes white, any other black. Alpha is kept.
 */
public final class BiLevelEffect implements ImageFilter.Effect {
    public int apply(int argb) {
        int white = GrayScaleEffect.luminance(argb) >= 128 ? 0xFF : 0;
        return (argb & 0xFF000000) | (white << 16) | (white << 8) | white;
    }
}
