package com.belvovio.watermark.internal.c.a.s.internal.jg;

/**
 * JPEG load options with the colour type of the samples, overriding what the headers say: 0 grey,
 * 1 YCbCr, 2 CMYK, 3 YCCK, 4 RGB; other values read the samples as RGB.
 */
public class a extends com.belvovio.watermark.internal.c.a.s.internal.imaging.n {
    private int colorType;

    public a(int colorType) {
        this.colorType = colorType;
    }

    public int new_() {
        return colorType;
    }
}
