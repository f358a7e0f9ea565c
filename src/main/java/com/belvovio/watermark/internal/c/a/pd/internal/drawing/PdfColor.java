package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

/**
 * An opaque colour of red, green and blue from 0 to 255.
 */
public final class PdfColor {
    private final int argb;

    private PdfColor(int argb) {
        this.argb = argb;
    }

    /** The colour; each component is clamped to 0 to 255. */
    public static PdfColor fromRgb(int red, int green, int blue) {
        return new PdfColor(0xFF000000 | clamp(red) << 16 | clamp(green) << 8 | clamp(blue));
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    public PdfColor copy() {
        return new PdfColor(this.argb);
    }

    public int toArgb() {
        return this.argb;
    }
}
