package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The shape's fill back colour under the picture: each pixel is laid over the colour by its alpha,
 * so transparent and part-transparent parts of the picture show the colour. The result is opaque
 * wherever the colour is; the colour's own alpha is kept for fully transparent pixels.
 */
public final class BackColorEffect implements ImageFilter.Effect {
    private final Color2 color;

    public BackColorEffect(Color2 color) {
        this.color = color;
    }

    public Color2 getColor() {
        return color;
    }

    public int apply(int argb) {
        int alpha = (argb >>> 24) & 0xFF;
        if (alpha == 0xFF || color == null || color.isEmpty()) {
            return argb;
        }
        int back = color.toArgb();
        int backAlpha = (back >>> 24) & 0xFF;
        int outAlpha = alpha + backAlpha * (255 - alpha) / 255;
        if (outAlpha == 0) {
            return 0;
        }
        int red = blend((argb >> 16) & 0xFF, alpha, (back >> 16) & 0xFF, backAlpha, outAlpha);
        int green = blend((argb >> 8) & 0xFF, alpha, (back >> 8) & 0xFF, backAlpha, outAlpha);
        int blue = blend(argb & 0xFF, alpha, back & 0xFF, backAlpha, outAlpha);
        return (outAlpha << 24) | (red << 16) | (green << 8) | blue;
    }

    /** Source over destination for one channel, the result divided by the result alpha. */
    private static int blend(int top, int topAlpha, int bottom, int bottomAlpha, int outAlpha) {
        float value = (top * topAlpha + bottom * bottomAlpha * (255 - topAlpha) / 255f) / outAlpha;
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
