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
    private com.belvovio.watermark.internal.c.a.pd.internal.imaging.DataSource dataSource;
    private com.belvovio.watermark.internal.c.a.pd.internal.imaging.BufferPool bufferPool;
    private int channelCount;
    private int decodingKind;

    public PixelFormat getFormat() {
        return this.format;
    }

    public void setFormat(PixelFormat value) {
        this.format = value;
    }

    public void setPixelFormat(PixelFormat value) {
        this.format = value;
    }

    public PixelFormat getPixelFormat() {
        return this.format;
    }

    public int getLineSize() {
        return this.lineSize;
    }

    public void setLineSize(int value) {
        this.lineSize = value;
    }

    /**
     * The bytes of a row, as the decoders name it.
     */
    public int getRowAlign() {
        return this.lineSize;
    }

    public void setRowAlign(int value) {
        this.lineSize = value;
    }

    public void setPalette(BgrColorTable value) {
        this.palette = value;
    }

    public void setCodecOptions(CodecOptions value) {
        this.codecOptions = value;
    }

    /**
     * The palette of indexed data, as the decoders name it.
     */
    public CodecOptions getColorMap() {
        return this.codecOptions;
    }

    public void setColorMap(CodecOptions value) {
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

    public com.belvovio.watermark.internal.c.a.pd.internal.imaging.DataSource getDataSource() {
        return this.dataSource;
    }

    public void setDataSource(com.belvovio.watermark.internal.c.a.pd.internal.imaging.DataSource value) {
        this.dataSource = value;
    }

    public com.belvovio.watermark.internal.c.a.pd.internal.imaging.BufferPool getBufferPool() {
        return this.bufferPool;
    }

    public void setBufferPool(com.belvovio.watermark.internal.c.a.pd.internal.imaging.BufferPool value) {
        this.bufferPool = value;
    }

    /**
     * The number of channels of the requested data.
     */
    public int getChannelCount() {
        return this.channelCount;
    }

    public void setChannelCount(int value) {
        this.channelCount = value;
    }

    /**
     * The bytes of a row of the requested data, as the decoders name the line size.
     */
    public int getBytesPerSample() {
        return this.lineSize;
    }

    public void setBytesPerSample(int value) {
        this.lineSize = value;
    }

    /**
     * The bytes of a row, as the bitmap writers name the line size.
     */
    public int getRowBytes() {
        return this.lineSize;
    }

    /**
     * The colour table of the raw data (a palette of its entries), or null.
     */
    public BgrColorTable getPalette() {
        return this.palette;
    }

    /**
     * The decoding kind the pixel converters take, under the name the bitmap writers use: set by
     * setStride, 0 unless set.
     */
    public int getStride() {
        return this.decodingKind;
    }

    public void setStride(int value) {
        this.decodingKind = value;
    }

    /**
     * The data source the pixel converters take, as the bitmap writers name it.
     */
    public com.belvovio.watermark.internal.c.a.pd.internal.imaging.DataSource getBitmapData() {
        return this.dataSource;
    }

    /**
     * The buffer pool the pixel converters take, as the bitmap writers name it.
     */
    public com.belvovio.watermark.internal.c.a.pd.internal.imaging.BufferPool getColorKey() {
        return this.bufferPool;
    }

    /**
     * The fallback index, which the pixel converters take as the transparent index, as the bitmap
     * writers name it.
     */
    public int getFlags() {
        return this.fallbackIndex;
    }
}
