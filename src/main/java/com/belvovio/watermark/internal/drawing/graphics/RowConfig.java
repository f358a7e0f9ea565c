package com.belvovio.watermark.internal.drawing.graphics;

import com.belvovio.watermark.internal.c.a.s.internal.colormapping.IPalette;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

/**
 * How the rows of a bitmap are read as raw data: the target pixel format, its palette and line
 * size, and the dithering and colour mapping of the conversion.
 */
public class RowConfig {
    private IPalette alphaStream;

    private int lineSize;

    private PixelFormat pixelFormat;

    private int ditheringMethod;

    private Matrix paletteInfo;

    private FallbackMap fallbackMap;

    private int fallbackIndex;

    /** The palette of the target pixels. */
    public IPalette getAlphaStream() {
        return this.alphaStream;
    }

    public void setAlphaStream(IPalette value) {
        this.alphaStream = value;
    }

    /** The bytes of a target row. */
    public int getLineSize() {
        return this.lineSize;
    }

    public void setLineSize(int value) {
        this.lineSize = value;
    }

    public PixelFormat getPixelFormat() {
        return this.pixelFormat;
    }

    public void setPixelFormat(PixelFormat value) {
        this.pixelFormat = value;
    }

    public int getDitheringMethod() {
        return this.ditheringMethod;
    }

    public Matrix getPaletteInfo() {
        return this.paletteInfo;
    }

    public FallbackMap getFallbackMap() {
        return this.fallbackMap;
    }

    public int getFallbackIndex() {
        return this.fallbackIndex;
    }
}
