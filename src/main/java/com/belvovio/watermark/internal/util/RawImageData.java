package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The samples of a raster image as written into a PDF image: colour bytes (or palette indices),
 * one alpha byte a pixel, whether any alpha is below opaque, the colour type (0 RGB, 1 indexed,
 * 2 gray, 3 CMYK), the bits a component and the palette of an indexed image.
 */
public final class RawImageData {
    private final byte[] data;
    private byte[] alpha;
    private boolean translucent;
    private final int colorType;
    private final int bitsPerComponent;
    private final Color2[] palette;

    public RawImageData(byte[] data, byte[] alpha, boolean translucent, int colorType, int bitsPerComponent, Color2[] palette) {
        this.data = data;
        this.alpha = alpha;
        this.translucent = translucent;
        this.colorType = colorType;
        this.bitsPerComponent = bitsPerComponent;
        this.palette = palette;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getColorData() {
        return data;
    }

    public byte[] getAlpha() {
        return alpha;
    }

    public boolean hasTranslucency() {
        return translucent;
    }

    /** An alpha channel with a value below opaque is written as a soft mask. */
    public boolean hasSoftMask() {
        return translucent;
    }

    public int getColorType() {
        return colorType;
    }

    public int getBitsPerComponent() {
        return bitsPerComponent;
    }

    public Color2[] getPalette() {
        return palette;
    }

    public void setAlpha(byte[] value) {
        this.alpha = value;
    }

    public void setSoftMaskPresent(boolean value) {
        this.translucent = value;
    }

    /**
     * The data as 8-bit CMYK (colour type 3), alpha kept: RGB and palette colours by the
     * conversion of ISO 32000-1 10.3.5 (c = 1 - r, m = 1 - g, y = 1 - b, k = min(c, m, y), with
     * k taken off each, undercolour removal and black generation both k).
     */
    public RawImageData convertToCmyk() {
        if (colorType == 3) {
            return this;
        }
        int pixels = colorType == 0 ? data.length / 3 : data.length;
        byte[] cmyk = new byte[pixels * 4];
        for (int i = 0; i < pixels; i++) {
            int r;
            int g;
            int b;
            if (colorType == 0) {
                r = data[3 * i] & 0xFF;
                g = data[3 * i + 1] & 0xFF;
                b = data[3 * i + 2] & 0xFF;
            } else if (colorType == 1) {
                Color2 color = palette[data[i] & 0xFF];
                r = color.getRed() & 0xFF;
                g = color.getGreen() & 0xFF;
                b = color.getBlue() & 0xFF;
            } else {
                r = g = b = data[i] & 0xFF;
            }
            int c = 255 - r;
            int m = 255 - g;
            int y = 255 - b;
            int k = Math.min(c, Math.min(m, y));
            cmyk[4 * i] = (byte) (c - k);
            cmyk[4 * i + 1] = (byte) (m - k);
            cmyk[4 * i + 2] = (byte) (y - k);
            cmyk[4 * i + 3] = (byte) k;
        }
        return new RawImageData(cmyk, alpha, translucent, 3, 8, null);
    }
}
