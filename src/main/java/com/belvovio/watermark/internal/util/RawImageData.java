package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The samples of a raster image as written into a PDF image: colour bytes (or palette indices),
 * one alpha byte a pixel, whether any alpha is below opaque, the colour type (0 RGB, 1 indexed,
 * 2 gray), the bits a component and the palette of an indexed image.
 */
public final class RawImageData {
    private final byte[] data;
    private final byte[] alpha;
    private final boolean translucent;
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
}
