package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

/**
 * The layout of an image's raw data: its pixel format, the bytes of a row, the palette and colour
 * table of indexed data, the fallback index and the image's settings.
 */
public class AttributeIndex {
    private PixelFormat format;
    private int lineSize;
    private BgrColorTable palette;
    private CodecOptions codecOptions;
    private int fallbackIndex;
    private TypedProperty settings;

    public PixelFormat getFormat() {
        return this.format;
    }

    public void setFormat(PixelFormat value) {
        this.format = value;
    }

    public void setPixelFormat(PixelFormat value) {
        this.format = value;
    }

    public int getLineSize() {
        return this.lineSize;
    }

    public void setLineSize(int value) {
        this.lineSize = value;
    }

    public void setPalette(BgrColorTable value) {
        this.palette = value;
    }

    public void setCodecOptions(CodecOptions value) {
        this.codecOptions = value;
    }

    public void setFallbackIndex(int value) {
        this.fallbackIndex = value;
    }

    public void setRawFallbackIndex(int value) {
        this.fallbackIndex = value;
    }

    public void setSettings(TypedProperty value) {
        this.settings = value;
    }
}
