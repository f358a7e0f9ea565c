package com.belvovio.watermark.internal.c.a.s.internal.encoders;

/**
 * The colour conversions of the scan encoders.
 */
final class ColorMath {
    private ColorMath() {
    }

    private static int clamp(double value) {
        int v = (int) Math.round(value);
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }

    /** Y of JFIF: 0.299 R + 0.587 G + 0.114 B. */
    static int luminance(int r, int g, int b) {
        return clamp(0.299 * r + 0.587 * g + 0.114 * b);
    }

    /** Y, Cb and Cr of JFIF 1.02 (section 7) into data at offset. */
    static void toYCbCr(int r, int g, int b, byte[] data, int offset) {
        data[offset] = (byte) luminance(r, g, b);
        data[offset + 1] = (byte) clamp(-0.1687 * r - 0.3313 * g + 0.5 * b + 128);
        data[offset + 2] = (byte) clamp(0.5 * r - 0.4187 * g - 0.0813 * b + 128);
    }

    /**
     * The CMYK colour of an RGB colour with no profile: K = 255 - max(R, G, B), and each of C, M
     * and Y the rest of its inverted component, scaled to the range left by K.
     */
    static void toCmyk(int r, int g, int b, int[] cmyk) {
        int k = 255 - Math.max(r, Math.max(g, b));
        if (k == 255) {
            cmyk[0] = 0;
            cmyk[1] = 0;
            cmyk[2] = 0;
        } else {
            cmyk[0] = clamp((255 - r - k) * 255.0 / (255 - k));
            cmyk[1] = clamp((255 - g - k) * 255.0 / (255 - k));
            cmyk[2] = clamp((255 - b - k) * 255.0 / (255 - k));
        }
        cmyk[3] = k;
    }
}
